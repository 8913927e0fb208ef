package app.ui.screen;

import app.viewmodel.SelectionHolder;
import checks.Checks;
import core.UnitValue;
import focus.FocusState;
import focus.FocusStateImpl;
import function.OneArgFunction;
import runtime.StateHolder;

/**
 * Focus listener that records this item's value as the selection when it gains focus.
 */
public final class VisibilitySetter implements OneArgFunction {
    public final int index;
    public final SelectionHolder holder;
    public final int value;
    public final StateHolder stateFlag;

    public VisibilitySetter(int i, SelectionHolder selectionHolder, int i2, StateHolder stateHolder) {
        this.index = i;
        this.holder = selectionHolder;
        this.value = i2;
        this.stateFlag = stateHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        FocusState focusState = (FocusState) obj;
        Checks.checkNotNull(focusState, "it");
        FocusStateImpl focusStateImpl = (FocusStateImpl) focusState;
        // Selection is only taken while the flag is set, or unconditionally for index -1.
        if (focusStateImpl.isFocused() && (ScreenFlags.isSet(this.stateFlag) || this.index == -1)) {
            this.holder.selectedIndex = this.value;
        }
        return unit;
    }
}
