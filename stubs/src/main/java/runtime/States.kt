// Stand-ins for Compose's mutable state holders (renamed runtime.*): plain values, read and written;
// a StateHolder write that changes the value is recorded in the global snapshot's modified set.
package runtime

import androidx.compose.runtime.State
import snapshots.SnapshotManager

open class StateHolder<T>(initial: T) : State<T> {
    override var value: T = initial
        set(v) {
            if (v != field) synchronized(SnapshotManager.LOCK) { SnapshotManager.globalSnapshot.modified += this }
            field = v
        }
}

interface IntStateHolder { val intValue: Int }

class CounterStateHolder(override var intValue: Int) : IntStateHolder

class LongStateHolder(var longValue: Long)
