package app.ui.screen;

import runtime.StateHolder;

/**
 * Reads a screen's boolean flag state.
 */
public final class ScreenFlags {
    /**
     * A null or non-Boolean value counts as unset; only Boolean.TRUE reads as set.
     */
    public static boolean isSet(StateHolder flag) {
        return Boolean.TRUE.equals(flag.getValue());
    }
}
