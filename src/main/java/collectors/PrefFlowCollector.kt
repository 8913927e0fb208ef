/*
 * Forwards each value to a downstream collector, wrapping the caller's continuation in one of
 * twelve frame classes chosen by variant. A frame of this same collector with a negative label
 * marks a re-entry after the downstream suspended: its stored result is checked and Unit is
 * returned without emitting again. Any other continuation, including a frame owned by another
 * collector or one with a non-negative label, starts a fresh emit.
 */
package collectors

import app.prefs.*

/**
 * Collector that emits each value downstream. When the downstream suspends, the emit resumes through
 * this collector's own frame: variant 0 to 11 uses CacheCallContinuation, Clear, Config, Fetch, Login,
 * Network, Provider, Refresh, Reload, Save, Sync, UpdateCallContinuation.
 */
class PrefFlowCollector(private val downstream: ab.g_2, private val variant: Int) : ab.g_2 {
    override fun g(value: Any?, completion: ca.c_2): Any? {
        // This reads owner, label and result from whichever frame class the continuation is; a
        // foreign continuation yields a null owner, so the emit path is taken.
        val (owner, label, result) = when (completion) {
            is CacheCallContinuation -> Triple(completion.collector, completion.label, completion.result)
            is ClearCallContinuation -> Triple(completion.collector, completion.label, completion.result)
            is ConfigCallContinuation -> Triple(completion.collector, completion.label, completion.result)
            is FetchCallContinuation -> Triple(completion.collector, completion.label, completion.result)
            is LoginCallContinuation -> Triple(completion.collector, completion.label, completion.result)
            is NetworkCallContinuation -> Triple(completion.collector, completion.label, completion.result)
            is ProviderCallContinuation -> Triple(completion.collector, completion.label, completion.result)
            is RefreshCallContinuation -> Triple(completion.collector, completion.label, completion.result)
            is ReloadCallContinuation -> Triple(completion.collector, completion.label, completion.result)
            is SaveCallContinuation -> Triple(completion.collector, completion.label, completion.result)
            is SyncCallContinuation -> Triple(completion.collector, completion.label, completion.result)
            is UpdateCallContinuation -> Triple(completion.collector, completion.label, completion.result)
            else -> Triple(null, 0, null)
        }
        // Resumed through our own frame (resume bit set): the downstream emit has finished with result.
        if (owner === this && label < 0) {
            // If the downstream emit ended in failure, this rethrows it here.
            results.ResultUtils.throwOnFailure(result)
            return Unit
        }
        // The frame is built around the caller's continuation, so a downstream suspension later
        // resumes through this collector.
        val emitted = downstream.g(value, frame(completion))
        // The suspension marker is passed up unchanged; any other result of the downstream is
        // dropped and reported as Unit.
        return if (coroutines.Bridge.isSuspended(emitted)) emitted else Unit
    }

    // Variant selects the frame class; every value from 11 upward, and any negative one, falls to
    // UpdateCallContinuation.
    private fun frame(completion: ca.c_2): ea.c_2 = when (variant) {
        0 -> CacheCallContinuation(this, completion)
        1 -> ClearCallContinuation(this, completion)
        2 -> ConfigCallContinuation(this, completion)
        3 -> FetchCallContinuation(this, completion)
        4 -> LoginCallContinuation(this, completion)
        5 -> NetworkCallContinuation(this, completion)
        6 -> ProviderCallContinuation(this, completion)
        7 -> RefreshCallContinuation(this, completion)
        8 -> ReloadCallContinuation(this, completion)
        9 -> SaveCallContinuation(this, completion)
        10 -> SyncCallContinuation(this, completion)
        else -> UpdateCallContinuation(this, completion)
    }
}
