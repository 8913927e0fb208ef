// Stand-in for Compose's Color helpers (renamed graphics.Colors); colours are ARGB values in a long.
package graphics

object Colors {
    const val BASE = 0xFFFFFFFFL

    /**
     * ARGB sits in the low 32 bits here; Compose's Color keeps sRGB ARGB in the high 32 bits.
     */
    @JvmStatic fun withAlpha(color: Long, alpha: Float) = (color and 0xFFFFFFL) or (Math.round(alpha * 255).toLong() shl 24)
}
