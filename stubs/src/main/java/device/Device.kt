// Stand-ins for the device kind a screen adapts to (renamed device.*): touch or TV.
package device

open class DeviceProfile { companion object COMPANION }

class TouchProfile : DeviceProfile() { companion object { @JvmField val DEFAULT = TouchProfile() } }

class TvProfile : DeviceProfile() { companion object { @JvmField val DEFAULT = TvProfile() } }
