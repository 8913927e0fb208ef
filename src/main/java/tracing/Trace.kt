package tracing

import android.util.Log

/**
 * Trace markers for the log, one line per tag.
 */
object Trace {
    fun log(tag: String) {
        // All markers use debug level under the single tag TRACE, so one log filter shows them
        // all.
        Log.d("TRACE", tag)
    }
}
