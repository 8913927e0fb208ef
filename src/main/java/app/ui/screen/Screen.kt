package app.ui.screen

import android.content.Context
import android.view.KeyEvent
import android.view.KeyEvent.*
import app.ui.StyleCache
import com.example.jellyclient2025.api.JellyfinItemDetailFull
import coroutines.TaskScope
import focus.FocusMover
import input.KeyEventWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import lazygrid.GridScope
import material.TextWidget
import navigation.Router
import navigation.SeriesRepository
import platform.PlatformLocals
import runtime.ComposeRuntime
import runtime.StateHolder
import runtime.UiComposerImpl
import java.util.WeakHashMap

/**
 * What a route composes with: state remembered per back stack entry (remember / LaunchedEffect),
 * loads and flow collection in the entry's scope, texts, focusable rows and the grid.
 */
@Suppress("UNCHECKED_CAST")
class Screen(composer: Any?, entry: Any) {
    @JvmField val c = composer as UiComposerImpl
    /** The route with its arguments: what the grid's remembered position is kept under. */
    private val route = (entry as? SeriesRepository)?.run { route + arguments }
    /**
     * A weak map, so an entry's state goes once the entry is no longer reachable.
     */
    private val state = REMEMBERED.getOrPut(entry) { HashMap() }
    /**
     * One scope per entry, created on its first composition.
     */
    val scope: CoroutineScope = remember("scope") { MainScope() }

    /**
     * The cast is unchecked; a key reused with another type fails where the value is used.
     */
    fun <T> remember(key: String, init: () -> T) = state.getOrPut(key, init) as T

    /** Runs block when the entry first composes with key. */
    fun once(key: String, block: () -> Unit) {
        // put returns null only the first time, so block runs once per entry and key.
        if (state.put("once $key", true) == null) block()
    }

    /** The result of the load keyed by key; null until it is there or when it failed. */
    fun <T> load(key: String, block: suspend () -> T): T? =
        remember(key) { StateHolder<T?>(null).also { h -> scope.launch { h.value = runCatching { block() }.getOrNull() } } }.value

    /** The latest value of flow; null until it emits. */
    fun collect(key: String, flow: Flow<Any?>): Any? =
        remember(key) { StateHolder<Any?>(null).also { h -> scope.launch { flow.collect { h.value = it } } } }.value

    /**
     * Null shows as an empty text.
     */
    fun text(s: String?) = text(c, s ?: "")

    val context get() = ComposeRuntime.readLocal(c, PlatformLocals.CONTEXT) as Context

    /** The focus requester of the row keyed by key. */
    fun mover(key: String) = remember("row $key") { FocusMover() }

    fun row(key: String, label: String, onFocus: ((Any?) -> Any?)? = null, action: () -> Unit): FocusMover =
        mover(key).also { text(label); row(c, it, onFocus, action) }

    /** A row whose ENTER moves on to the next of options ("" shows as all). */
    fun choice(label: String, options: List<String>, current: String, set: (String) -> Unit) =
        row(label, "$label: ${current.ifEmpty { "Alle" }}") { set(options[(options.indexOf(current) + 1) % options.size]) }

    /** Letters, digits and space typed on the remote append to text(), DEL drops the last character. */
    fun typing(text: () -> String, changed: (String) -> Unit) = c.onKeyEvent { w ->
        val e = (w as KeyEventWrapper).keyEvent
        // Key codes A to Z and 0 to 9 are contiguous, so KEYCODE_C gives 'c'; letters are always
        // lower case.
        val k = e.keyCode
        val t = when (k) {
            in KEYCODE_A..KEYCODE_Z -> text() + ('a' + (k - KEYCODE_A))
            in KEYCODE_0..KEYCODE_9 -> text() + ('0' + (k - KEYCODE_0))
            KEYCODE_SPACE -> "${text()} "
            KEYCODE_DEL -> text().dropLast(1)
            else -> return@onKeyEvent false
        }
        // Up and down are both consumed but only down changes the text, so a press adds one
        // character.
        if (e.action == ACTION_DOWN) changed(t)
        true
    }

    /** The grid of items: GridContentBuilder in mode, each item a GridItemContent; its state is the route's in StyleCache. */
    fun grid(items: List<*>, router: Router, mode: Int) {
        // Movers and the first mover are remembered per entry, so grid focus survives
        // recomposition; the items holder is new each call.
        GridContentBuilder(StateHolder<Any?>(items), remember("movers") { HashMap<Any?, Any?>() }, remember("first") { FocusMover() }, 0L,
            null, TaskScope.of(scope), router, null, null, null, StyleCache.getTheme(route), mode)
            .invoke(GridScope(c))
    }

    companion object {
        private val REMEMBERED = WeakHashMap<Any, HashMap<String, Any?>>()
        /**
         * Weak per composer, so the rows of a finished screen don't stay in the map.
         */
        private val ROWS = WeakHashMap<UiComposerImpl, LinkedHashMap<FocusMover, () -> Unit>>()

        @JvmStatic @JvmOverloads
        fun text(c: UiComposerImpl, s: String, colour: Long = 0) =
            TextWidget.text(s, null, colour, 0, null, 0, null, 0, 0, true, Int.MAX_VALUE, 1, null, null, c, 0, 0, 0)

        /**
         * Makes mover a focus target of the screen c composes. DPAD down/up move along the rows in
         * the order they were composed, ENTER runs the focused row's action; with none focused, the
         * first key focuses the first row.
         */
        @JvmStatic
        fun row(c: UiComposerImpl, mover: FocusMover, onFocus: ((Any?) -> Any?)?, action: () -> Unit) {
            val rows = ROWS.getOrPut(c) { LinkedHashMap() }
            // Composing detaches every target, so none attached means a new composition started.
            if (rows.keys.none { it.screen === c }) {
                // Clearing drops rows of the earlier composition, and the key handler is added
                // once per composition.
                rows.clear()
                c.onKeyEvent { key(c, rows, (it as KeyEventWrapper).keyEvent) }
            }
            c.focusTarget(mover, onFocus)
            // Insertion order is the DPAD order; a mover composed again keeps its first place and
            // takes the latest action.
            rows[mover] = action
        }

        private fun key(c: UiComposerImpl, rows: Map<FocusMover, () -> Unit>, e: KeyEvent): Boolean {
            val l = rows.keys.toList()
            // -1 when focus is on none of the rows.
            val i = l.indexOf(c.focused)
            val to = when (e.keyCode) {
                KEYCODE_DPAD_DOWN -> i + 1
                KEYCODE_DPAD_UP -> i - 1
                KEYCODE_DPAD_CENTER, KEYCODE_ENTER -> i
                else -> return false
            }
            // Key ups of these keys are consumed but ignored, so a press acts once.
            if (e.action != ACTION_DOWN) return true
            // At either end getOrNull gives null and focus stays; l is never empty, as this
            // composition added a row.
            if (i < 0) l[0].requestFocus() else if (to == i) rows[l[i]]!!() else l.getOrNull(to)?.requestFocus()
            return true
        }

        /** Opens the detail of a movie or series; an episode opens its series. */
        @JvmStatic
        fun open(router: Router, item: JellyfinItemDetailFull) = open(router, item.type, item.seriesId ?: item.id)

        /**
         * Any other type opens nothing.
         */
        fun open(router: Router, type: String?, id: String?) = when (type) {
            "Movie" -> Router.navigate(router, "movie_detail/$id")
            "Series", "Episode" -> Router.navigate(router, "series_detail/$id/false")
            else -> {}
        }
    }
}
