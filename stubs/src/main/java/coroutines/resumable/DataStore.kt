// Stand-in for androidx.datastore.core's DataStoreImpl internals (renamed coroutines.resumable.*): the
// in-memory state cache and its states, the update actor (queue, pending count, consumer launched in the
// store's scope), the update message, and the data flow's lambdas. Data is kept in memory.
@file:Suppress("UNCHECKED_CAST")

package coroutines.resumable

import channels.MessageChannel
import common.Holder
import concurrent.Scope
import coroutines.Bridge
import flows.StateCell
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

abstract class StoreState(val version: Int)

object UninitializedState : StoreState(-1)

class DataState(val value: Any?, version: Int) : StoreState(version)

class FailedReadState(val error: Throwable, version: Int) : StoreState(version)

class FinalState(val error: Throwable) : StoreState(Int.MAX_VALUE)

class VersionState(version: Int) : StoreState(version)

class UpdateMessage(val transform: Function2<Any?, Any?, Any?>, val ack: CompletableDeferred<Any?>, val lastState: StoreState, val context: CoroutineContext)

/** read gives the first data; a failed read is kept as a FailedReadState. */
class DataStoreImpl(val scope: Scope, private val read: suspend () -> Any?) {
    val cache = Cache()
    val actor = Actor()
    val collectors = AtomicInteger()

    class Cache {
        val state: StateCell = MutableStateFlow(UninitializedState)

        fun currentState() = state.value as StoreState
    }

    inner class Actor {
        val scope = this@DataStoreImpl.scope
        val queue = MessageChannel()
        val pendingCount = Holder(AtomicInteger())

        suspend fun consume() {
            do {
                scope.ensureActive()
                update(queue.channel.receive() as UpdateMessage)
            } while ((pendingCount.value as AtomicInteger).decrementAndGet() != 0)
        }
    }

    suspend fun readState(): StoreState {
        // Only an uninitialized cache is read, so a failed read stays cached and every later
        // update rethrows its error; DataStore reads again when an update's lastState is that
        // failure.
        if (cache.currentState() === UninitializedState) {
            cache.state.value = try { DataState(read(), 0) } catch (e: Throwable) { FailedReadState(e, 0) }
        }
        return cache.currentState()
    }

    /** The transform runs in the caller's context; a changed value is the next version. ack gets the answer. */
    private suspend fun update(message: UpdateMessage) = message.ack.completeWith(runCatching {
        val data = when (val state = readState()) {
            is DataState -> state
            is FailedReadState -> throw state.error
            else -> throw (state as FinalState).error
        }
        val value = withContext(message.context) { (message.transform as suspend (Any?) -> Any?)(data.value) }
        if (value != data.value) cache.state.value = DataState(value, data.version + 1)
        value
    })
}

/** Kind 0: the data flow's onStart (one more collector); kind 2: readState. */
class DataStoreLambda(val store: DataStoreImpl, completion: Continuation<*>?, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(receiver: Any?, cont: Any?): Any? =
        if (kind == 0) store.collectors.incrementAndGet().let { } else Bridge.call(cont as Continuation<*>) { store.readState() }
}

/** The data flow's onCompletion: one collector fewer. */
class DataStoreCompletion(val store: DataStoreImpl, completion: Continuation<*>?) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(collector: Any?, cause: Any?, cont: Any?): Any? = store.collectors.decrementAndGet().let { }
}
