// Stand-in for a unit of work with optional start and finish hooks (renamed work.WorkItem); the hooks
// are kept in compiled form, invoke(continuation).
@file:Suppress("UNCHECKED_CAST")

package work

class WorkItem(onStart: (suspend () -> Unit)? = null, onFinish: (suspend () -> Unit)? = null) {
    val onStart = onStart as Function1<Any?, Any?>?
    val onFinish = onFinish as Function1<Any?, Any?>?
}
