// Stand-in for Compose's Offset: x and y floats packed into one long.
package geometry

data class PackedOffset(@JvmField val packed: Long) {
    val x get() = Float.fromBits((packed ushr 32).toInt())
    val y get() = Float.fromBits(packed.toInt())
}
