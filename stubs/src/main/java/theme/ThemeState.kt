// Stand-in for a remembered scroll position (renamed theme.ThemeState): first visible item and its offset.
package theme

class ThemeState(@JvmField var index: Int, @JvmField var offset: Int)
