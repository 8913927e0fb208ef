/*
 * Runs one of three jobs, chosen by which secondary constructor was used: a one-shot playback stop
 * report, a polling loop that drives the segment skip button, or a call on b1_2 that may invoke a
 * listener. The private constructor packs each caller's arguments into shared fields.
 * parentSessionVM holds an item id, an ItemViewModel or a d1_2 depending on mode, and
 * reportStopTicks holds either ticks or a position. The mode 1 loop runs until its coroutine is
 * cancelled.
 */
package app.home.sync

import app.viewmodel.ItemViewModel
import com.example.jellyclient2025.api.MediaSegment
import com.example.jellyclient2025.api.PlaybackProgressBackendRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import s.b1_2
import s.d1_2
import kotlin.coroutines.coroutineContext

internal class PlaybackSyncTask private constructor(
    private val mode: Int,
    private val sessionViewModel: SessionViewModel?,
    private val reportStopTicks: Long,
    private val parentSessionVM: Any?,
    private val parentItemVM: b1_2?
) {
    /** Reports the final playback position to the backend. */
    constructor(sessionVM: SessionViewModel, itemId: String, ticks: Long) : this(0, sessionVM, ticks, itemId, null)
    /** Polls the player and shows or hides the segment skip button. */
    constructor(parent: ItemViewModel) : this(1, null, 0L, parent, null)
    /** Runs an animation to the given target and calls the listener once it has finished. */
    constructor(parent: b1_2, position: Long, callback: d1_2) : this(2, null, position, callback, parent)

    suspend fun run() = when {
        mode == 0 -> {
            // Only the mode 0 constructor sets sessionViewModel, so the non-null assertion holds
            // on this path.
            val sessionVM = sessionViewModel!!
            try {
                // Building the request sits inside the try, so a failing user id or preference
                // read is also swallowed. A missing session id is sent as an empty string.
                val request = PlaybackProgressBackendRequest(
                    userId = sessionVM.userId(),
                    itemId = parentSessionVM as String,
                    positionTicks = reportStopTicks,
                    sessionId = sessionVM.preferences.readSessionId() ?: "",
                    isPaused = false
                )
                withContext(Dispatchers.IO) { ReportPlaybackStop(request).run() }
            } catch (e: Exception) {
                // Failures of the stop report are ignored.
            }
        }
        mode == 1 -> {
            val vm = parentSessionVM as ItemViewModel
            val segments = vm.segments
            var lastTicks = 0L
            // Checks isActive on each pass and waits 500 ms at the end, so cancellation stops the
            // loop at the next check or inside delay.
            while (coroutineContext.isActive) {
                val player = vm.player()
                if (player != null && segments.value.isNotEmpty()) {
                    // Player position in ms converted to 100 ns ticks
                    val currentTicks = (player as h5.c0_2).U() * 10000L
                    // A jump back of more than 15000000 ticks (1.5 s) clears activeSegmentStart,
                    // so the button can show again for a recorded segment. For example, lastTicks
                    // 40000000 and currentTicks 20000000 clears it.
                    if (currentTicks < lastTicks - 15000000L) vm.activeSegmentStart = null
                    // The button can be shown only while q() on the player returns true; otherwise
                    // it is hidden.
                    if ((player as a5.j_2).q()) {
                        val activeSeg = segments.value.let { segs ->
                            var seg: MediaSegment? = null
                            // Picks the first segment whose inclusive start to end range contains
                            // the current position.
                            for (s in segs) {
                                if (currentTicks >= s.startTicks && currentTicks <= s.endTicks) { seg = s; break }
                            }
                            seg
                        }
                        if (activeSeg != null) {
                            // Shows the button when no start is recorded, or when the recorded
                            // start differs from this segment's start; this loop only ever clears
                            // activeSegmentStart.
                            vm.setSegmentVisible(vm.activeSegmentStart == null || activeSeg.startTicks != vm.activeSegmentStart)
                        } else { vm.setSegmentVisible(false); vm.activeSegmentStart = null }
                    } else { vm.setSegmentVisible(false) }
                    // lastTicks advances only when a player and segments exist, so the seek check
                    // compares against the last polled position.
                    lastTicks = currentTicks
                } else { vm.setSegmentVisible(false) }
                kotlinx.coroutines.delay(500)
            }
        }
        else -> {
            val item = parentItemVM as b1_2
            val callback = parentSessionVM as d1_2
            // Passes reportStopTicks wrapped in n3.q_2, along with callback.j, to item.a.b.
            val result = item.a.b(n3.q_2(reportStopTicks), callback.j)
            // Only a Finished result calls k, and k is optional, so a null listener is skipped.
            if (result.b == t.g_2.Finished) {
                callback.k?.invoke(n3.q_2(item.b), result.a.k.value)
            } else Unit
        }
    }
}
