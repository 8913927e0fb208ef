// Stand-in for Compose's snapshotFlow: the block's value now and again after each applied snapshot
// change (SnapshotManager.advance), distinct values only.
package runtime

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import snapshots.SnapshotManager

object SnapshotFlows {
    @JvmStatic
    fun snapshotFlow(block: () -> Any?): Flow<Any?> = callbackFlow {
        // Fires on any applied change; Compose fires only for states the block read.
        val observer: (Set<Any>) -> Unit = { trySend(Unit) }
        SnapshotManager.observers += observer
        send(Unit)
        awaitClose { SnapshotManager.observers -= observer }
    }.conflate().map { block() }.distinctUntilChanged()
}
