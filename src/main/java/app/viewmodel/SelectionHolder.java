package app.viewmodel;

/**
 * The index of the selected entry of a screen's list, set when an entry gains focus.
 */
public final class SelectionHolder {
    /**
     * It is 0, the first entry, until an entry gains focus.
     */
    public int selectedIndex;
}
