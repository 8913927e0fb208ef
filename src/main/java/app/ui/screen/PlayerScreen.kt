/*
 * Draws the overlay over an ExoPlayer. The overlay's state lives in a Playing kept per player
 * across recompositions. On first use, the player is prepared and the state is built. Each
 * composition draws the texts and the time, plus two control texts while controls are shown. It
 * registers the up and down focus targets and two key handlers: the seek handler first, then one
 * for back and for Enter on the lower control. Back drops the state, cancels the segment job and
 * starts the stop report.
 */
package app.ui.screen

import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import app.home.sync.PlaybackSyncTask
import app.prefs.ItemRepository
import app.ui.screen.Screen.Companion.text
import app.viewmodel.ItemViewModel
import app.viewmodel.SelectionHolder
import com.example.jellyclient2025.api.CastCrew
import focus.FocusMover
import input.KeyEventWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import runtime.CounterStateHolder
import runtime.LongStateHolder
import runtime.StateHolder
import runtime.UiComposer
import runtime.UiComposerImpl

/** A colour name (the focus colour setting) as the ARGB a text takes. */
fun colour(name: String): Long = android.graphics.Color.parseColor(name).toLong() and 0xFFFFFFFFL

/**
 * The player screen.
 */
object PlayerScreen {
    /** What the overlay keeps while its player plays: seek state, focus, the segment button's loop. */
    private class Playing(val vm: ItemViewModel, val player: h5.c0_2, shown: Boolean, repository: ItemRepository) {
        /**
         * Upper focus target; the lower one, down, is where Enter skips a segment or toggles
         * pause.
         */
        val up = FocusMover()
        val down = FocusMover()
        /**
         * These states only feed PlayerKeySeekHandler; level starts at 1.
         */
        val lastPress = LongStateHolder(0)
        val lastAccel = LongStateHolder(0)
        val level = CounterStateHolder(1)
        val target = LongStateHolder(0)
        /**
         * Read once, when this state is created.
         */
        val duration = LongStateHolder(player.duration)
        /**
         * Starts from showOverlay; any key down sets it true.
         */
        val controls = StateHolder<Any?>(shown)
        val selection = SelectionHolder()
        @Suppress("UNCHECKED_CAST")
        val focusColour = (repository.stringPref(0, "tv") as Flow<String>).stateIn(vm.viewModelScope, SharingStarted.Eagerly, "white")
        /**
         * Started once per Playing and cancelled on back.
         */
        val segments = vm.viewModelScope.launch { PlaybackSyncTask(vm).run() }
    }

    /**
     * Entries are removed on back, so a later call on the same player prepares it again.
     */
    private val playing = HashMap<ExoPlayer, Playing>()

    /**
     * The overlay over the playing item: seek keys, the skip-segment button and the stop report when
     * the player closes (back).
     */
    @JvmStatic
    fun playerOverlay(player: ExoPlayer, viewModel: ItemViewModel, repository: ItemRepository, itemId: String, title: String?, subtitle: String?, person: CastCrew?, people: List<*>?, showOverlay: Boolean, onDismiss: () -> Any?, composer: UiComposer, changed: Int) {
        val c = composer as UiComposerImpl
        val s = playing.getOrPut(player) {
            (player as h5.c0_2).prepare()
            player.y0()
            Playing(viewModel, player, showOverlay, repository)
        }
        val p = s.player
        title?.let { text(c, it) }
        subtitle?.let { text(c, it) }
        person?.let { text(c, "${it.name} als ${it.role}") }
        people?.let { text(c, "Mit: " + it.joinToString { cast -> "${(cast as CastCrew).name}" }) }
        text(c, "${time(p.U())} / ${time(p.duration)}")
        val skip = viewModel.segmentVisible.value
        if (ScreenFlags.isSet(s.controls)) {
            val focus = colour(s.focusColour.value)
            // The selected control takes the focus colour; the other stays white.
            text(c, "Springen zu ${time(s.target.longValue)}", if (s.selection.selectedIndex == 0) focus else 0xFFFFFFFFL)
            // A visible segment button takes precedence over the pause/play label.
            text(c, if (skip) "Überspringen" else if (p.q()) "Pause" else "Abspielen", if (s.selection.selectedIndex == 1) focus else 0xFFFFFFFFL)
        }
        c.focusTarget(s.up, VisibilitySetter(0, s.selection, 0, s.controls))
        c.focusTarget(s.down, VisibilitySetter(1, s.selection, 1, s.controls))
        c.onKeyEvent(PlayerKeySeekHandler(p.U(), player, s.up, s.down, s.lastPress, s.lastAccel, s.level, s.target, s.duration, s.controls))
        c.onKeyEvent {
            val e = (it as KeyEventWrapper).keyEvent
            // Only key downs are handled; key ups pass through unhandled.
            if (e.action != KeyEvent.ACTION_DOWN) return@onKeyEvent false
            s.controls.value = true
            when {
                e.keyCode == KeyEvent.KEYCODE_BACK -> {
                    playing.remove(player)
                    s.segments.cancel()
                    p.pause()
                    // Scaled by 10000, the same scale used when matching segment ticks below, so
                    // 1500 becomes 15,000,000.
                    val ticks = p.U() * 10000L
                    viewModel.viewModelScope.launch { PlaybackSyncTask(viewModel.session, itemId, ticks).run() }
                    onDismiss.invoke()
                    true
                }
                // Anything but centre or Enter on the lower control goes unhandled.
                c.focused !== s.down || (e.keyCode != KeyEvent.KEYCODE_DPAD_CENTER && e.keyCode != KeyEvent.KEYCODE_ENTER) -> false
                skip -> {
                    // Skips to the segment's end; at its end its button stays hidden.
                    viewModel.segments.value.firstOrNull { p.U() * 10000L in it.startTicks..it.endTicks }?.let {
                        viewModel.activeSegmentStart = it.startTicks
                        p.seekTo(5, it.endTicks / 10000L)
                    }
                    // Hides the button even when no segment matched.
                    viewModel.setSegmentVisible(false)
                    true
                }
                else -> { if (p.q()) p.pause() else p.y0(); true }
            }
        }
    }

    /**
     * Minutes do not wrap into hours: 125000 gives "2:05" and 3,900,000 gives "65:00".
     */
    private fun time(ms: Long) = "%d:%02d".format(ms / 60000, ms / 1000 % 60)
}
