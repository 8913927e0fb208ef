// Stand-in for a remembered scroll position (renamed style.StyleState): first visible item and its offset.
package style

class StyleState(@JvmField var index: Int, @JvmField var offset: Int)
