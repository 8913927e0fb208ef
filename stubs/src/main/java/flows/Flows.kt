// Stand-ins for kotlinx.coroutines.flow pieces (renamed flows.*): FlowCollector in compiled form, the
// DataStore data flow's stages (onStart, takeWhile, dropWhile, map, onCompletion) and lambdas, channel
// and collector adapters, MutableStateFlow (StateCell) and its read-only view.
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(ExperimentalForInheritanceCoroutinesApi::class)

package flows

import coroutines.Bridge
import coroutines.resumable.DataState
import coroutines.resumable.DataStoreImpl
import coroutines.resumable.FailedReadState
import coroutines.resumable.FinalState
import channels.MessageChannel
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile
import kotlin.coroutines.Continuation

/** FlowCollector: emit takes the caller's continuation and may return COROUTINE_SUSPENDED. */
fun interface Collector {
    fun emit(value: Any?, cont: Continuation<*>): Any?

    fun asFlowCollector() = FlowCollector<Any?> { v -> Bridge.await<Any?> { emit(v, it) } }
}

/** kotlinx's ThrowingCollector: a collector that already failed. */
class FailedCollector(val error: Throwable) : Collector {
    override fun emit(value: Any?, cont: Continuation<*>) = throw error
}

/** Hands each value on to the target collector. */
open class ForwardingCollector(kind: Int, val target: Any?, scope: Any?, flag: Boolean) : Collector {
    override fun emit(value: Any?, cont: Continuation<*>) = (target as Collector).emit(value, cont)
}

class CapturingCollector(scope: Any?, source: Any?, target: Any?, kind: Int) : ForwardingCollector(kind, target, scope, false)

/** paging's ChannelFlowCollector: emit sends into the channel. */
class EmitterScope(val channel: SendChannel<Any?>) : Collector {
    override fun emit(value: Any?, cont: Continuation<*>) = Bridge.call(cont) { channel.send(value) }
}

object FlowFactory {
    fun fromChannel(channel: MessageChannel): Flow<Any?> = channel.channel.consumeAsFlow()
}

typealias StateCell = MutableStateFlow<Any?>

class StateFlowView(val source: StateCell) : StateFlow<Any?> by source

/** onStart(action), or kind 1 dropWhile(test) / kind 2 takeWhile(test). */
class FlowStage private constructor(flow: Flow<Any?>) : Flow<Any?> by flow {
    constructor(action: Function2<Any?, Any?, Any?>, upstream: Flow<Any?>) :
        this(upstream.onStart(action as suspend FlowCollector<Any?>.() -> Unit))

    constructor(upstream: Flow<Any?>, test: Function2<Any?, Any?, Any?>, kind: Int) :
        this((test as suspend (Any?) -> Boolean).let { if (kind == 1) upstream.dropWhile(it) else upstream.takeWhile(it) })
}

/** Kind 3: a store state to its data; a failed read throws its error. */
class SimpleFlow(kind: Int, upstream: Flow<Any?>) : Flow<Any?> by upstream.map({
    when (it) {
        is DataState -> it.value
        is FailedReadState -> throw it.error
        else -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
    }
})

class CompletingFlow(upstream: Flow<Any?>, action: Function3<Any?, Any?, Any?, Any?>) :
    Flow<Any?> by upstream.onCompletion(action as suspend FlowCollector<Any?>.(Throwable?) -> Unit)

/** Kind 3: takeWhile's test, the state is not final. */
class StageLambda(arity: Int, kind: Int, completion: Continuation<*>?) : (Any?, Any?) -> Any? {
    override fun invoke(state: Any?, cont: Any?) = state !is FinalState
}

/** Kind 29: the DataStore actor's consumer, handling queued updates until none is pending. */
class FlowTaskLambda(val target: Any?, completion: Continuation<*>?, kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, cont: Any?) = Bridge.call(cont as Continuation<*>) { (target as DataStoreImpl.Actor).consume() }
}
