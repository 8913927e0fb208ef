// Stand-in for kotlinx.coroutines.sync.Mutex (renamed locks.SuspendingMutex); lock takes the caller's continuation.
package locks

import coroutines.Bridge
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.Continuation

class SuspendingMutex(val mutex: Mutex = Mutex()) {
    fun lock(cont: Continuation<*>) = Bridge.call(cont) { mutex.lock() }

    fun unlock(owner: Any?) = mutex.unlock(owner)
}
