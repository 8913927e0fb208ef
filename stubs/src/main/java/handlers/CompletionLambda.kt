// Stand-in for a Job completion handler lambda (renamed handlers.CompletionLambda). Kind 5 closes the
// captured producer channel when the job ends (paging's cancelableChannelFlow).
package handlers

import kotlinx.coroutines.channels.SendChannel

class CompletionLambda(kind: Int, val target: Any?) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        (target as SendChannel<*>).close()
    }
}
