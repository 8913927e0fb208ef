// Stand-in for Compose's FontWeight (renamed font.TextWeight).
package font

/**
 * No range check here; Compose's FontWeight requires a weight in 1..1000.
 */
data class TextWeight(val weight: Int) {
    companion object {
        @JvmField val LABEL = TextWeight(500)
        @JvmField val VALUE = TextWeight(700)
    }
}
