package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import app.home.sync.SessionViewModel
import com.example.jellyclient2025.api.BackendRetrofitClient
import com.example.jellyclient2025.api.MediaSegment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The player screen's item: its player (with DecoderEventListener registered), the media segments of
 * the playing item loaded from the backend, and whether the skip-segment button shows; [session] is
 * whose playback the stop report is.
 */
class ItemViewModel(@JvmField val session: SessionViewModel) : ViewModel() {
    val segments = MutableStateFlow<List<MediaSegment>>(emptyList())
    val segmentVisible = MutableStateFlow(false)
    /** Set once the player rendered its first frame. */
    val rendered = MutableStateFlow(false)
    /** Start of the segment whose button was dismissed (skipped); null when none is. */
    var activeSegmentStart: Long? = null
    private var player: h5.c0_2? = null

    fun player(): ExoPlayer? = player

    /** Opens [itemId] on a new player of [durationMs] and loads its segments. */
    fun open(itemId: String, durationMs: Long): ExoPlayer {
        val p = h5.c0_2(durationMs)
        p.addAnalyticsListener(DecoderEventListener(this, p))
        player = p
        // Both are reset before the new player is handed out, so the rendered flag and a dismissed
        // segment never carry over from the previous item.
        rendered.value = false
        activeSegmentStart = null
        viewModelScope.launch {
            // If the segment load fails, the list is left empty and the item simply has no
            // segments.
            segments.value = try { BackendRetrofitClient.api.getMediaSegments(itemId) } catch (e: Exception) { emptyList() }
        }
        return p
    }

    fun setSegmentVisible(flag: Boolean) {
        segmentVisible.value = flag
    }

    fun onOutputRendered() {
        // Stays true until open starts the next item.
        rendered.value = true
    }
}
