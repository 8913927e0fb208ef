// Stand-in for Compose's Offset: x and y floats packed into one long.
package geometry

data class PackedOffset(@JvmField val packed: Long)
