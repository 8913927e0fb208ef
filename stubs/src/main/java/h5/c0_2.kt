// Stand-in for media3 ExoPlayerImpl (obfuscated h5.c0_2): a device with a clock-driven position up to
// [duration], playing state, seek, and analytics events when prepared.
package h5

import androidx.media3.exoplayer.ExoPlayer

class c0_2(val duration: Long) : playback.PlayerBase(), ExoPlayer {
    private val listeners = mutableListOf<i5.b_2>()
    private var base = 0L
    private var since = -1L
    private fun now() = System.nanoTime() / 1_000_000

    /** Current position in ms. */
    fun U(): Long = if (since < 0) base else minOf(duration, base + now() - since)
    override fun q() = since >= 0 && U() < duration
    /** play */
    fun y0() { if (since < 0) since = now() }
    fun pause() { base = U(); since = -1 }
    override fun seekTo(command: Int, positionMs: Long) {
        base = positionMs.coerceIn(0, duration)
        if (since >= 0) since = now()
    }
    override fun addAnalyticsListener(listener: i5.b_2) { listeners += listener }
    /** Initialises the video decoder and renders the first frame to this player's output. */
    fun prepare() {
        listeners.forEach { it.i(i5.a_2(U()), "video.decoder") }
        listeners.forEach { it.j(i5.a_2(U()), this) }
    }
}
