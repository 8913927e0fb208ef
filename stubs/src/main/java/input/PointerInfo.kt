// Stand-in for Compose's PointerInputChange: its position as a packed offset.
package input

class PointerInfo(@JvmField val position: Long)
