// Stand-ins for kotlinx.coroutines' CoroutineScope and launch under renamed names (TaskScope,
// Launcher), and the one bridge between the Java-style frames (ca.c_2 / continuation.Resumable,
// ea.*, suspend.SuspendBlock, the da.a_2 marker) and kotlinx.coroutines.
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

interface TaskScope : CoroutineScope {
    companion object {
        @JvmStatic
        fun of(scope: CoroutineScope): TaskScope = scope as? TaskScope ?: object : TaskScope {
            override val coroutineContext = scope.coroutineContext
        }
    }
}

object Launcher {
    /** Launches a Java-style suspend lambda, invoked with the scope and its completion. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Function2<Any?, Any?, Any?>, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) {
            val taskScope = TaskScope.of(this)
            Bridge.await<Any?> { block.invoke(taskScope, it) }
        }
}

object Bridge {
    @JvmStatic
    fun isSuspended(result: Any?): Boolean =
        result === COROUTINE_SUSPENDED || result === da.a_2.COROUTINE_SUSPENDED

    /** Calls a Java-style frame function (it takes its completion last) from real suspend code. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> await(call: (ca.c_2) -> Any?): T = suspendCoroutineUninterceptedOrReturn { k ->
        val result = call(frameOf(k))
        if (isSuspended(result)) COROUTINE_SUSPENDED else result
    } as T

    @JvmStatic
    fun frameOf(k: Continuation<Any?>): ca.c_2 = k as? ca.c_2 ?: object : ca.c_2 {
        override val context get() = k.context
        override fun resumeWith(result: Result<Any?>) = k.resumeWith(result)
    }

    /** Runs real suspend code for a caller that passes its continuation; Kotlin's marker while it is suspended. */
    @Suppress("UNCHECKED_CAST")
    fun call(completion: Continuation<*>, block: suspend () -> Any?): Any? =
        block.startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)

    /** As call, for a Java-style caller: returns da.a_2's marker while it is suspended. */
    @JvmStatic
    fun start(completion: Continuation<*>, block: suspend () -> Any?): Any? =
        call(completion, block).let { if (it === COROUTINE_SUSPENDED) da.a_2.COROUTINE_SUSPENDED else it }
}
