// Stand-in for Compose's Dp (obfuscated n3.i_2): a size in dp.
package n3

data class i_2(val value: Float)
