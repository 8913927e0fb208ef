// Stand-in for Material 3's ColorLightTokens (obfuscated b1.e_2, tokens in name order), ARGB values of the
// baseline light palette; and b1.z_2, a default a local hands out.
package b1

object e_2 {
    const val a = 0xFFFEF7FFL // Background
    const val b = 0xFFB3261EL // Error
    const val c = 0xFFF9DEDCL // ErrorContainer
    const val d = 0xFFF5EFF7L // InverseOnSurface
    const val e = 0xFFD0BCFFL // InversePrimary
    const val f = 0xFF322F35L // InverseSurface
    const val g = 0xFF1D1B20L // OnBackground
    const val h = 0xFFFFFFFFL // OnError
    const val i = 0xFF410E0BL // OnErrorContainer
    const val j = 0xFFFFFFFFL // OnPrimary
    const val k = 0xFF21005DL // OnPrimaryContainer
    const val l = 0xFF21005DL // OnPrimaryFixed
    const val m = 0xFF4F378BL // OnPrimaryFixedVariant
    const val n = 0xFFFFFFFFL // OnSecondary
    const val o = 0xFF1D192BL // OnSecondaryContainer
    const val p = 0xFF1D192BL // OnSecondaryFixed
    const val q = 0xFF4A4458L // OnSecondaryFixedVariant
    const val r = 0xFF1D1B20L // OnSurface
    const val s = 0xFF49454FL // OnSurfaceVariant
    const val t = 0xFFFFFFFFL // OnTertiary
    const val u = 0xFF31111DL // OnTertiaryContainer
    const val v = 0xFF31111DL // OnTertiaryFixed
    const val w = 0xFF633B48L // OnTertiaryFixedVariant
    const val x = 0xFF79747EL // Outline
    const val y = 0xFFCAC4D0L // OutlineVariant
    const val z = 0xFF6750A4L // Primary
    const val A = 0xFFEADDFFL // PrimaryContainer
    const val B = 0xFFEADDFFL // PrimaryFixed
    const val C = 0xFFD0BCFFL // PrimaryFixedDim
    const val D = 0xFF000000L // Scrim
    const val E = 0xFF625B71L // Secondary
    const val F = 0xFFE8DEF8L // SecondaryContainer
    const val G = 0xFFE8DEF8L // SecondaryFixed
    const val H = 0xFFCCC2DCL // SecondaryFixedDim
    const val I = 0xFFFEF7FFL // Surface
    const val J = 0xFFFEF7FFL // SurfaceBright
    const val K = 0xFFF3EDF7L // SurfaceContainer
    const val L = 0xFFECE6F0L // SurfaceContainerHigh
    const val M = 0xFFE6E0E9L // SurfaceContainerHighest
    const val N = 0xFFF7F2FAL // SurfaceContainerLow
    const val O = 0xFFFFFFFFL // SurfaceContainerLowest
    const val P = 0xFFDED8E1L // SurfaceDim
    const val Q = 0xFFE7E0ECL // SurfaceVariant
    const val R = 0xFF7D5260L // Tertiary
    const val S = 0xFFFFD8E4L // TertiaryContainer
    const val T = 0xFFFFD8E4L // TertiaryFixed
    const val U = 0xFFEFB8C8L // TertiaryFixedDim
}

class z_2 { companion object { @JvmField val a = z_2() } }
