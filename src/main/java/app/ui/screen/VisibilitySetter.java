/*
 * Focus-change callback that records value into holder.selectedIndex when the observed element
 * gains focus. This happens only if stateFlag is set according to ScreenFlags, or if index is −1.
 * Focus losses and focus gains that meet neither condition leave the selection unchanged.
 */
package app.ui.screen;

import app.viewmodel.SelectionHolder;
import focus.FocusState;
import focus.FocusStateImpl;
import runtime.StateHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class VisibilitySetter implements Function1<Object, Object> {
    public final int index;
    public final SelectionHolder holder;
    public final int value;
    public final StateHolder stateFlag;

    public VisibilitySetter(int index, SelectionHolder holder, int value, StateHolder stateFlag) {
        this.index = index;
        this.holder = holder;
        this.value = value;
        this.stateFlag = stateFlag;
    }

    @Override
    public final Object invoke(Object focusArg) {
        Unit unit = Unit.INSTANCE;
        FocusState focusState = (FocusState) focusArg;
        // Throws NullPointerException for a null focus state before any check.
        Intrinsics.checkNotNullParameter(focusState, "it");
        FocusStateImpl focusStateImpl = (FocusStateImpl) focusState;
        // Example: with index −1, gaining focus always writes value, whatever stateFlag holds.
        if (focusStateImpl.isFocused() && (ScreenFlags.isSet(this.stateFlag) || this.index == -1)) {
            this.holder.selectedIndex = this.value;
        }
        return unit;
    }
}
