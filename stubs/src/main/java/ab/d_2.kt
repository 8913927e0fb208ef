// Stand-in for a kotlinx.coroutines forwarding flow collector (obfuscated name ab.d_2): emits each
// value downstream; when the downstream suspends, the emit resumes through its FlowCallContinuation frame.
package ab

import app.prefs.FlowCallContinuation

class d_2(private val downstream: g_2) : g_2 {
    override fun g(value: Any?, completion: ca.c_2): Any? {
        if (completion is FlowCallContinuation && completion.flow === this && completion.label < 0) {
            results.ResultUtils.throwOnFailure(completion.result)
            return Unit
        }
        val emitted = downstream.g(value, FlowCallContinuation(this, completion))
        return if (coroutines.Bridge.isSuspended(emitted)) emitted else Unit
    }
}
