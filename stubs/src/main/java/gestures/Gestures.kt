// Stand-in for Compose foundation's gesture state: a scrollable/draggable state (GestureNode), the
// drag and pointer scopes, a drag session and a drag handler called in compiled form.
package gestures

import kotlinx.coroutines.flow.MutableStateFlow
import locks.SuspendingMutex
import kotlin.coroutines.Continuation

interface GestureScope

interface PointerScope

/** A drag node: the target its block is given and the scope the block currently runs in. */
class GestureSession(@JvmField val target: Any?) {
    @JvmField var scope: GestureScope? = null
}

fun interface GestureHandler {
    fun invoke(callback: Any?, cont: Continuation<Any?>): Any?
}

/** DefaultScrollableState: receiver is the scope its blocks get; inProgress is set while one runs. */
class GestureNode(@JvmField val receiver: Any?) {
    @JvmField val inProgress = MutableStateFlow(false)
    @JvmField val mutationLock = SuspendingMutex()
}
