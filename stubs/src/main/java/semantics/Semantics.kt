// Stand-ins for Compose semantics (renamed semantics.*): a receiver that records the keys and actions set on it.
package semantics

import reflect.PropertyRef

/**
 * A key carries no merge policy, unlike SemanticsPropertyKey.
 */
class SemanticsKey(@JvmField val name: String)

class AccessibilityAction(@JvmField val label: String?, @JvmField val action: Any?)

open class SemanticsReceiver {
    @JvmField val values = LinkedHashMap<SemanticsKey, Any?>()
    fun set(key: SemanticsKey, value: Any?) { values[key] = value }
}

object SemanticsKeys {
    @JvmField val ROLE = SemanticsKey("Role")
    @JvmField val FLAG = SemanticsKey("IsTraversalGroup")
}

object SemanticsActions {
    @JvmField val PAGE_UP = SemanticsKey("PageUp")
    @JvmField val PAGE_DOWN = SemanticsKey("PageDown")
    @JvmField val PAGE_LEFT = SemanticsKey("PageLeft")
    @JvmField val PAGE_RIGHT = SemanticsKey("PageRight")
}

object SemanticsHelpers {
    @JvmField val PROPERTIES = arrayOf("stateDescription", "progressBarRangeInfo", "paneTitle", "liveRegion", "focused",
        "isTraversalGroup", "role").map { PropertyRef(it) }.toTypedArray()

    // SemanticsPropertyReceiver.role = role
    @JvmStatic fun configure(receiver: SemanticsReceiver, role: Int) = receiver.set(SemanticsKeys.ROLE, role)
}
