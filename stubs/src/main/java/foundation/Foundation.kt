// Stand-in for Compose's ObserverModifierNode plumbing: a node whose block's reads are observed and
// whose state value is handed to a waiter under its mutex, the owner's snapshot observer with the
// on-change callback, and a two-capture callback.
package foundation

import androidx.compose.runtime.State
import locks.SuspendingMutex
import snapshots.ReadObserver
import kotlin.coroutines.Continuation

open class ObservedNode(@JvmField val state: State<*>, @JvmField val readBlock: () -> Any?) {
    @JvmField val mutex = SuspendingMutex()
    @JvmField var lastValue: Any? = null
    @JvmField var waiter: Continuation<Any?>? = null

    /** Called through ObserverHolder.ON_CHANGE when a snapshot change is applied after readBlock ran. */
    open fun onObservedReadsChanged() {}
}

object ObserverHolder {
    @JvmField val OBSERVER = lazy { ReadObserver() }
    @JvmField val ON_CHANGE: (Any) -> Unit = { (it as ObservedNode).onObservedReadsChanged() }
}

/** A callback capturing two values (kind picks which merged lambda it was). */
class PairLambda(kind: Int, @JvmField val first: Any?, @JvmField val second: Any?)
