// Compiled-form (explicit continuation) calls of kotlinx's suspending Flow.collect and Deferred.await,
// as ResumableLambda makes them.
package coroutines.resumable

import coroutines.Bridge
import flows.Collector
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation

fun Flow<*>.collect(collector: Collector, cont: Continuation<*>) = Bridge.call(cont) { collect(collector.asFlowCollector()) }

fun Deferred<*>.await(cont: Continuation<*>) = Bridge.call(cont) { await() }
