// Stand-in for a remembered scroll position (renamed style.StyleState): first visible item and its offset,
// held as the grid's state is.
package style

class StyleState(index: Int, offset: Int) : lazygrid.GridState(index, offset)
