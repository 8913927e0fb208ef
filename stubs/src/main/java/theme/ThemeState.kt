// Stand-in for a remembered scroll position (renamed theme.ThemeState): first visible item and its offset;
// it is the grid's state, under its remembered name.
package theme

class ThemeState(index: Int, offset: Int) : lazygrid.GridState(index, offset)
