/*
 * Turns a wrapped key event into a Boolean "consumed" result for one of two focus layouts, acting
 * only on key-down. Mode 0 moves focus to focusMover on D-pad down, and every other mode does so
 * on D-pad up. In both layouts D-pad centre or Enter runs onEnter. Key-up events and any key not
 * listed return false, so the caller can pass them on.
 */
package app.ui.screen;

import android.view.KeyEvent;

import focus.FocusMover;
import input.KeyEventWrapper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DpadEnterHandler implements Function1<Object, Object> {
    /**
     * Only 0 selects the down-arrow branch; any other value, negative ones included, falls to the
     * up-arrow branch.
     */
    public final int mode;
    public final Function0<Object> onEnter;
    public final FocusMover focusMover;

    public DpadEnterHandler(Function0<Object> onEnter, FocusMover focusMover, int mode) {
        this.mode = mode;
        this.onEnter = onEnter;
        this.focusMover = focusMover;
    }

    @Override
    public final Object invoke(Object eventArg) {
        // Stays false unless a listed key matches, so the same variable serves as the early result
        // for key-up events.
        boolean handled = false;
        FocusMover instance = null;
        switch (this.mode) {
            case 0:
                KeyEvent event = ((KeyEventWrapper) eventArg).keyEvent;
                Intrinsics.checkNotNullParameter(event, "event");
                // Only ACTION_DOWN acts, so a press and its release never both move focus or run
                // onEnter.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return handled;
                }
                // Left, right and every other key code match no case, leaving handled false.
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        instance = FocusMover.instance;
                        this.focusMover.requestFocus();
                        handled = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        // onEnter is called for its side effect and its return value is discarded.
                        this.onEnter.invoke();
                        handled = true;
                        break;
                }
                break;
            default:
                // Same steps as mode 0 but with D-pad up as the focus key, so one class serves
                // both layouts.
                KeyEvent event2 = ((KeyEventWrapper) eventArg).keyEvent;
                Intrinsics.checkNotNullParameter(event2, "event");
                if (event2.getAction() != KeyEvent.ACTION_DOWN) {
                    return handled;
                }
                switch (event2.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        instance = FocusMover.instance;
                        this.focusMover.requestFocus();
                        handled = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        this.onEnter.invoke();
                        handled = true;
                        break;
                }
                break;
        }
        return handled;
    }
}
