// Stand-ins for kotlinx.coroutines flows under obfuscated names: f_2 Flow (c = collect), g_2
// FlowCollector (g = emit), m1_2 MutableStateFlow, u0_2 StateFlow view, y0_2 MutableSharedFlow,
// t0_2 a shared (cached) flow, d0_2 a combine body, z0_2 the flow factories, d1_2 SharingStarted.
@file:OptIn(ExperimentalForInheritanceCoroutinesApi::class)

package ab

import coroutines.Bridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** Implementations give c or collect; each defaults to the other. */
interface f_2 : Flow<Any?> {
    fun c(collector: g_2, completion: ca.c_2): Any? = Bridge.start(completion) { collect(collector) }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        Bridge.await<Any?> { c(g_2.of(collector), it) }
    }
}

interface g_2 : FlowCollector<Any?> {
    fun g(value: Any?, completion: ca.c_2): Any?

    override suspend fun emit(value: Any?) {
        Bridge.await<Any?> { g(value, it) }
    }

    companion object {
        @JvmStatic
        fun of(collector: FlowCollector<Any?>): g_2 = collector as? g_2 ?: object : g_2 {
            override fun g(value: Any?, completion: ca.c_2) = Bridge.start(completion) { collector.emit(value) }
        }
    }
}

class m1_2(private val state: MutableStateFlow<Any?>) : MutableStateFlow<Any?> by state, f_2 {
    fun m(value: Any?) {
        state.value = value
    }

    /** With no expected value the new one is set as it is; otherwise compare-and-set. */
    fun n(expect: Any?, update: Any?): Boolean =
        if (expect == null) { state.value = update; true } else state.compareAndSet(expect, update)

    override suspend fun collect(collector: FlowCollector<Any?>): Nothing = state.collect(collector)
}

class u0_2(private val state: StateFlow<Any?>) : StateFlow<Any?> by state, f_2 {
    override suspend fun collect(collector: FlowCollector<Any?>): Nothing = state.collect(collector)
}

class y0_2(private val shared: MutableSharedFlow<Any?>) : MutableSharedFlow<Any?> by shared, f_2 {
    override suspend fun collect(collector: FlowCollector<Any?>): Nothing = shared.collect(collector)
}

class t0_2(private val flow: Flow<Any?>) : f_2 {
    override suspend fun collect(collector: FlowCollector<Any?>) = flow.collect(collector)
}

/** The body combine runs on each set of latest values: the transform (a suspend Function3) of the first two. */
class d0_2(@JvmField val transform: Any?, completion: ca.c_2?, arity: Int) {
    @Suppress("UNCHECKED_CAST")
    suspend fun apply(values: Array<Any?>): Any? =
        Bridge.await { (transform as Function3<Any?, Any?, Any?, Any?>).invoke(values[0], values[1], it) }
}

object z0_2 {
    @JvmStatic
    fun c(value: Any?): m1_2 = m1_2(MutableStateFlow(value))

    @JvmStatic
    fun b(replay: Int, extraBufferCapacity: Int, overflow: BufferOverflow?): y0_2 =
        y0_2(MutableSharedFlow(replay, extraBufferCapacity, overflow ?: BufferOverflow.SUSPEND))

    @JvmStatic
    fun q(flow: Flow<Any?>, scope: CoroutineScope, started: SharingStarted, initialValue: Any?): u0_2 =
        u0_2(flow.stateIn(scope, started, initialValue))
}

object d1_2 {
    @JvmStatic
    fun a(code: Int): SharingStarted = when (code) {
        0 -> SharingStarted.Eagerly
        1 -> SharingStarted.Lazily
        else -> SharingStarted.WhileSubscribed(5000)
    }
}
