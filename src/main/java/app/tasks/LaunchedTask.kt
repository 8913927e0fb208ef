package app.tasks

import coroutines.Bridge
import kotlin.coroutines.Continuation

/** A task launched as a suspend lambda (scope, completion): invoking it runs [run] for the completion. */
interface LaunchedTask : Function2<Any?, Any?, Any?> {
    suspend fun run()

    /**
     * The scope argument is not read; only the completion is handed on to run.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? = Bridge.start(completion as Continuation<*>) { run() }
}
