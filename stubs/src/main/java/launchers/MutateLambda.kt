// Stand-in for the coroutineScope block of Compose's MutatorMutex.mutateWith (renamed
// launchers.MutateLambda): runs block(receiver) while holding the lock.
@file:Suppress("UNCHECKED_CAST")

package launchers

import coroutines.Bridge
import kotlinx.coroutines.sync.withLock
import locks.SuspendingMutex
import mutation.MutationPriority
import kotlin.coroutines.Continuation

/**
 * Ignores priority; MutatorMutex interrupts a running mutator of lower or equal priority.
 */
class MutateLambda(
    priority: MutationPriority, val lock: SuspendingMutex, val block: Function2<Any?, Any?, Any?>,
    val receiver: Any?, completion: Continuation<*>?
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, cont: Any?) = Bridge.call(cont as Continuation<*>) {
        lock.mutex.withLock { (block as suspend (Any?) -> Any?)(receiver) }
    }
}
