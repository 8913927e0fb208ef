// Stand-ins for kotlinx.coroutines' Job (as a context element), its key, CoroutineScope, DisposableHandle
// and a few builders (renamed concurrent.*), called in compiled form: the caller passes its continuation
// and may get COROUTINE_SUSPENDED back.
@file:Suppress("UNCHECKED_CAST")

package concurrent

import coroutines.Bridge
import coroutines.Launcher
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.yield
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

typealias Disposable = DisposableHandle

object TaskKey : CoroutineContext.Key<Task> {
    val KEY = this
}

/** A Job as a context element under TaskKey. */
open class Task(val job: Job) : AbstractCoroutineContextElement(TaskKey) {
    fun join(cont: Continuation<*>) = Bridge.call(cont) { job.join() }
}

class StartableTask(job: Job) : Task(job) {
    fun start() = job.start()
}

class CompletionTask(job: Job) : Task(job) {
    fun invokeOnCompletion(handler: (Throwable?) -> Unit): Disposable = job.invokeOnCompletion(handler)
}

/** A CoroutineScope whose context() also carries its Job as a Task. */
class Scope(scope: CoroutineScope) : CoroutineScope by scope {
    fun context() = coroutineContext[Job]?.let { coroutineContext + Task(it) } ?: coroutineContext
}

object CoroutineHelpers {
    fun withContext(context: CoroutineContext, block: Function2<*, *, *>, cont: Continuation<*>) =
        Bridge.call(cont) { kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> Any?) }

    fun newDeferred() = CompletableDeferred<Any?>()

    /** launch(scope, context, start, block) with Kotlin's default-argument mask. */
    fun launch(scope: Scope, context: CoroutineContext?, start: CoroutineStart?, block: Function2<*, *, *>, mask: Int) =
        Launcher.launch(scope, context, start, block as Function2<Any?, Any?, Any?>, mask)

    fun yieldNow(cont: Continuation<*>) = Bridge.call(cont) { yield() }

    /** coroutineScope(block). */
    fun scoped(block: Function2<*, *, *>, cont: Continuation<*>) =
        Bridge.call(cont) { coroutineScope(block as suspend CoroutineScope.() -> Any?) }
}
