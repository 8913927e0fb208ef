// Stand-in for Compose's FocusRequester and focus state (renamed focus.*): a requester attached to a screen's
// focus target; focusing it tells the targets' focus listeners.
package focus

import runtime.UiComposerImpl

class FocusMover {
    var screen: UiComposerImpl? = null
    var listener: ((Any?) -> Any?)? = null

    fun requestFocus() = checkNotNull(screen) { "FocusRequester is not initialized." }.focus(this)
    fun move() = requestFocus()

    companion object { @JvmField val instance = FocusMover() }
}

interface FocusState { val isFocused: Boolean }

/**
 * Only Active and Inactive here; Compose's FocusStateImpl also has ActiveParent and Captured.
 */
enum class FocusStateImpl(override val isFocused: Boolean) : FocusState { Active(true), Inactive(false) }
