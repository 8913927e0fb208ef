package app.ui.screen

import android.view.KeyEvent
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.home.sync.HomeRefreshLoop
import app.home.sync.HomeViewModel
import app.home.sync.LongPressAction
import app.home.sync.RepeatingLoader
import app.home.sync.SessionViewModel
import app.prefs.ItemRepository
import app.ui.NavActionLambda
import app.viewmodel.MainViewModel
import com.example.jellyclient2025.api.JellyfinItemDetailFull
import focus.FocusMover
import input.KeyEventWrapper
import kotlinx.coroutines.launch
import navigation.Router

/**
 * The home screen: the menu, continue watching and favourites (HomeViewModel, reloaded by
 * HomeRefreshLoop) and MainViewModel's rows. Enter opens an item, a long press marks it watched (a
 * series: resets it).
 */
class HomeRoute(
    private val session: SessionViewModel,
    private val dataSource: MainViewModel,
    private val router: Router,
    itemRepository: ItemRepository,
    timeoutMillis: Long
) : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Created on first use, with the session given to the route.
     */
    private val home by lazy { HomeViewModel(session) }
    /**
     * Entry work runs once per visit; go() clears the flag so returning runs it again.
     */
    private var entered = false
    /**
     * The row focused when leaving, focused again on return.
     */
    private var last: FocusMover? = null
    /**
     * Null before the first entry, so that entry never forces the reload.
     */
    private var shownUser: String? = null

    /** The destination's content: (animated scope, back stack entry, composer, changed flags). */
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        val s = Screen(composer, entry!!)
        val c = s.c
        if (!entered) {
            // On entry: refresh, focus the first non-empty row, then the item left from.
            entered = true
            // Another user signed in since the last entry: their lists load at once, past the 3 s throttle.
            val user = session.userId()
            dataSource.refreshUser(shownUser != null && user != shownUser, user)
            shownUser = user
            val first = s.mover("0/0")
            val second = s.mover("1/0")
            // Copied before launching, as a later go() overwrites last.
            val back = last
            home.viewModelScope.launch {
                HomeRefreshLoop(home, first, second, rowState { home.continueWatching.value }, rowState { home.favorites.value }).run()
                // On the first entry back is null, so the first row's first item is passed.
                RepeatingLoader(back != null, back ?: first).run()
            }
        }
        fun go(route: String) {
            // Recorded before navigating, while the leaving row still has focus.
            last = c.focused
            entered = false
            router.navigate(route, NavActionLambda(4))
        }
        for (route in listOf("movies", "series", "favorites", "categories", "news", "search", "profile")) s.row(route, route) { go(route) }
        // Rebuilt each composition, so it holds only the items composed now.
        val longPress = HashMap<FocusMover, JellyfinItemDetailFull>()
        val rows = listOf("Weiterschauen" to home.continueWatching.value, "Favoriten" to home.favorites.value,
            "Neue Filme" to dataSource.latestMovies.value, "Neue Serien" to dataSource.latestSeries.value, "Genres" to dataSource.genres.value)
        rows.forEachIndexed { r, (title, items) ->
            s.text(title)
            (items as List<*>).forEachIndexed { i, item ->
                val it = item as JellyfinItemDetailFull
                // Keys are "row/index": "0/0" is the first continue-watching item and "1/0" the
                // first favourite, the movers focused on entry.
                val m = s.row("$r/$i", it.name + if (it.userData?.played == true) " ✓" else "") {
                    go(when (it.type) {
                        "Movie" -> "movie_detail/${it.id}"
                        "Genre" -> "genre_results/${it.id}/${it.name}"
                        else -> "series_detail/${it.seriesId ?: it.id}/false"
                    })
                }
                // Genres take no long press.
                if (it.type != "Genre") longPress[m] = it
            }
        }
        dataSource.refreshError.value?.let { s.text("Fehler: $it") }
        // A held centre key: its repeats are the long press, not more presses.
        c.onKeyEvent {
            val e = (it as KeyEventWrapper).keyEvent
            val item = longPress[c.focused]
            // A first press, another key or a focused row with no item goes on to the row
            // handling.
            if (item == null || e.repeatCount == 0 || e.keyCode != KeyEvent.KEYCODE_DPAD_CENTER && e.keyCode != KeyEvent.KEYCODE_ENTER) return@onKeyEvent false
            // Only the repeat flagged as a long press acts; the other repeats are swallowed.
            if (e.isLongPress) {
                // Read here, outside the coroutine.
                val context = s.context
                home.viewModelScope.launch {
                    // A null id throws.
                    LongPressAction(if (item.type == "Series") 1 else 0, session, item.id!!, dataSource, context).run()
                    home.refreshHome(0, 0)
                }
            }
            true
        }
        return Unit
    }

    /**
     * Reads the list on every access instead of keeping one value.
     */
    private fun rowState(list: () -> List<*>) = object : State<List<*>> { override val value get() = list() }
}
