// Stand-in for paging's SingleRunner holder (renamed gates.JobGate): one job at a time is inside; a new
// one cancels and joins the one inside when cancelPrevious is set, else it is refused.
package gates

import coroutines.Bridge
import concurrent.Task
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation

class JobGate(private val cancelPrevious: Boolean = true) {
    private val mutex = Mutex()
    private var inside: Task? = null

    fun tryEnter(job: Task, cont: Continuation<*>) = Bridge.call(cont) {
        mutex.withLock {
            val previous = inside
            if (previous != null && !cancelPrevious) false else {
                previous?.job?.cancel()
                previous?.job?.join()
                inside = job
                true
            }
        }
    }

    fun exit(job: Task, cont: Continuation<*>) = Bridge.call(cont) {
        mutex.withLock { if (inside === job) inside = null }
    }
}
