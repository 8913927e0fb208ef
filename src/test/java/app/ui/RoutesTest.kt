/*
 * Runs the full navigation graph over a local backend with a signed-in session, driving it like a
 * user by navigating routes and dispatching keys, and checks the texts the composer shows. settle
 * is the loop that alternates idling the main looper with recomposing the current route, and every
 * check goes through it. The tests cover typed route arguments, the back stack under kind 4
 * navigation, each route's data, a burst of search keys, resume reporting from the player, a saved
 * sort order, restored grid focus and favourite toggling with its errors.
 */
package app.ui

import android.os.Looper.getMainLooper
import android.view.KeyEvent
import android.view.KeyEvent.*
import app.home.sync.SessionViewModel
import app.home.sync.ids
import app.prefs.ItemRepository
import app.viewmodel.*
import com.example.jellyclient2025.api.BackendRetrofitClient
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import navigation.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import runtime.UiComposerImpl

@RunWith(RobolectricTestRunner::class)
class RoutesTest {
    /**
     * A new backend starts for each test instance; stop() ends it after every test.
     */
    private val server = backend.Backend.start()
    private val repo = ItemRepository(File.createTempFile("routes", ".preferences_pb").apply { delete() })
    /**
     * Sign-in blocks while the test is built, so every test starts logged in.
     */
    private val session = SessionViewModel(repo).apply { runBlocking { signIn("anna", "anna123") } }
    /**
     * Kept in a field so a test can collect its results directly.
     */
    private val christmas = SearchViewModel()
    private val router = Router().apply {
        setGraph("home", AppNavGraph(session, MainViewModel(), this, repo, 5000L, NewsViewModel(), NewsFeedViewModel(),
            SearchScreenViewModel(), UpdateViewModel(repo), { Unit }, christmas, HomeViewModel(),
            CollectionViewModel(), SeriesViewModel(), MagicViewModel(), DetailViewModel()))
    }
    private val c = UiComposerImpl()

    @After
    fun stop() = server.stop()

    /** Composes the current route, after the keys given, until done or its loads are in. */
    private fun settle(vararg keys: Int, done: (List<String>) -> Boolean = { false }): List<String> {
        // Keys go to the composer before the first round. Each round idles the looper, sleeps 20
        // ms, recomposes the current route and returns early once done accepts the texts, so at
        // most 40 rounds run.
        for (k in keys) c.dispatchKey(KeyEvent(ACTION_DOWN, k))
        repeat(40) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(20)
            c.compose { comp, changed -> router.current().let { it.content(null, it, comp, changed) } }
            if (done(c.texts())) return c.texts()
        }
        return c.texts()
    }

    private fun assertShows(route: String?, vararg texts: String, keys: IntArray = intArrayOf()) {
        // When keys follow a navigation, one settle first lets the new route compose before its
        // keys are dispatched.
        if (route != null) Router.navigate(router, route).also { if (keys.isNotEmpty()) settle() }
        // A text counts as shown when any shown text starts with it.
        val shown = settle(*keys) { shown -> texts.all { t -> shown.any { it.startsWith(t) } } }
        for (t in texts) assertTrue("$route shows $t: $shown", shown.any { it.startsWith(t) })
    }

    @Test
    fun routesMatchWithTypedPathAndQueryArguments() {
        Router.navigate(router, "series_detail/42/true")
        assertEquals("series_detail/{itemId}/{is4k}", router.current().route)
        // Arguments are typed by the route: is4k becomes the Boolean true while itemId stays a
        // string.
        assertEquals(mapOf("itemId" to "42", "is4k" to true), router.current().arguments)
        // Query parameters are merged with the path arguments into one map.
        Router.navigate(router, "genre_results/7/Drama?filter=x&year=1999")
        assertEquals(mapOf("genreId" to "7", "genreName" to "Drama", "filter" to "x", "year" to "1999"),
            router.current().arguments)
        // A path with a segment missing cannot be navigated.
        assertEquals(true, runCatching { Router.navigate(router, "series_detail/42") }.isFailure)
    }

    @Test
    fun navigateKind4PopsBackToHomeKeepingOneCopyOnTop() {
        Router.navigate(router, "series")
        Router.navigate(router, "movie_detail/1")
        // Kind 4 pops back to home and pushes movies, so the series and movie-detail entries are
        // dropped.
        router.navigate("movies", NavActionLambda(4))
        assertEquals(listOf("home", "movies"), router.backStack.map { it.route })
        // Navigating to home itself with kind 4 leaves a single home entry.
        router.navigate("home", NavActionLambda(4))
        assertEquals(listOf("home"), router.backStack.map { it.route })
    }

    @Test
    fun eachRouteShowsItsData() {
        assertShows("news", "Stahlwacht · 2025-03-01")
        assertShows("news_feed", "Tauwetter · 2025-09-01")
        // An episode of the feed opens its series.
        settle(KEYCODE_DPAD_DOWN, KEYCODE_ENTER)
        assertEquals(mapOf("itemId" to "s1", "is4k" to false), router.current().arguments)
        assertShows("movies", "Winterlicht (2021)", "Sortierung: Name")
        assertShows("series", "Nordlicht (2022)")
        assertShows("favorites", "Winterlicht (2021) ♥", "Nordlicht (2022) ♥")
        // Typing N, E, O runs the search.
        assertShows("search", "Neon Ronin", keys = intArrayOf(KEYCODE_N, KEYCODE_E, KEYCODE_O))
        assertShows("christmas", "Winterlicht", "Schneesturm in Tirol")
        // Typed and deleted in one burst, while the backend holds the answers: only the latest (empty) query's load lands.
        val landed = mutableListOf<String>()
        // An unconfined collector records every value results takes, in order.
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { christmas.results.collect { landed += ids(it) } }
        // Each letter maps to its key code as KEYCODE_A plus its offset from 'a', e.g. 's' is
        // KEYCODE_A + 18.
        synchronized(server) { for (k in "stahl".map { KEYCODE_A + (it - 'a') } + List(5) { KEYCODE_DEL }) c.dispatchKey(KeyEvent(ACTION_DOWN, k)) }
        settle()
        watch.cancel()
        assertEquals(listOf("m2 m1"), landed)
        assertShows("anime_screen", "Neon Ronin")
        assertShows("kids", "Der kleine Drache")
        assertShows("superhero", "Stahlwacht")
        assertShows("magic", "Die Akademie der Zauberer")
        assertShows("horror", "Das Haus am Moor")
        assertShows("provider/netflix", "Winterlicht", "Neon Ronin", "Nordlicht")
        assertShows("provider/disneyplus", "Sternenfuchs")
        assertShows("provider/appletv", "Geisterhof")
        assertShows("provider/amazonvideo", "Nachtschicht")
        assertShows("provider/sky", "Das Haus am Moor")
        assertShows("actor_detail/Tom Weiss", "Neon Ronin", "Stahlwacht")
        assertShows("genre_results/Horror/Horror?year=2021", "Das Haus am Moor (2021)")
        assertShows("series_detail/s2/true", "Magierschule (2020)", "Staffel 1", "1. Erste Stunde", "Geisterhof")
        // The season's second episode title is not among the shown texts.
        assertTrue(settle().none { it.startsWith("2. Der Zauberstab") })
        // A similar series is logged under its section and opened in the same format.
        settle(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_ENTER)
        assertEquals(mapOf("itemId" to "s3", "is4k" to true), router.current().arguments)
        // The logged event holds 0, the source series, the section title and the opened series.
        assertEquals(listOf(0, "s2", "Ähnliche Serien", "s3"), analytics.EventLogger.events.last())
        // Back on s2, its own details show again, and its episode plays in the player.
        assertShows(null, "Geisterhof (2019)")
        router.back()
        assertShows(null, "Magierschule (2020)", "1. Erste Stunde")
        // UP then ENTER plays the first episode, and the player shows its 45-minute length from
        // zero.
        assertShows(null, "Erste Stunde", "0:00 / 45:00", keys = intArrayOf(KEYCODE_DPAD_UP, KEYCODE_ENTER))
        // Three seeks of 10 s reach its first segment (30 to 90 s), whose button skips to its end; back reports the stop.
        repeat(3) { settle(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER) }
        // Advances the looper 500 ms so that time-driven updates after the seeks run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        // MENU brings up the skip button.
        assertShows(null, "Überspringen", keys = intArrayOf(KEYCODE_MENU))
        // Pressing it jumps to the segment's end at 90 s, shown as a time starting with "1:3".
        assertShows(null, "1:3", keys = intArrayOf(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER))
        settle(KEYCODE_BACK)
        // The first resume entry is the episode just left.
        assertEquals("s2-1-1", runBlocking { BackendRetrofitClient.api.getResumeHybrid("u1") }.first().id)
        // Sorting the movies newest first is kept in the settings and reloads the grid.
        assertShows("movies", "Sortierung: DateCreated", keys = intArrayOf(KEYCODE_DPAD_DOWN, KEYCODE_ENTER))
        // The text after the first one starting with "Genre" is the first grid item, which is now
        // Stahlwacht.
        assertTrue(settle().dropWhile { !it.startsWith("Genre") }[1].startsWith("Stahlwacht"))
        // A grid opened again starts at the item focused when it was left.
        assertShows("christmas", "Schneesturm", keys = intArrayOf(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN))
        assertShows("horror", "Das Haus am Moor")
        // ENTER right after returning opens a detail with its play button, without any keys to
        // move focus first.
        assertShows("christmas", "Abspielen", "Winterlicht (2021)", keys = intArrayOf(KEYCODE_ENTER))
    }

    @Test
    fun movieDetailTogglesFavourite() {
        assertShows("movie_detail/m2", "Schneesturm in Tirol (2019)", "Winterlicht")
        // Two DOWNs and ENTER press the favourite button; the confirmation and the button's new
        // label both show.
        assertShows(null, "Zu Favoriten hinzugefügt", "Aus Favoriten entfernen",
            keys = intArrayOf(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_ENTER))
        // The backend also lists m2 among u1's favourites.
        assertTrue(runBlocking { BackendRetrofitClient.api.getFavoritesHybrid("u1") }.any { it.id == "m2" })
        // An unknown movie and an unknown series give different errors, and a stopped server gives
        // a connection error.
        assertShows("movie_detail/nope", "Fehler: Nicht gefunden: nope")
        assertShows("series_detail/nope/false", "Fehler: HTTP 404")
        server.stop()
        assertShows("movie_detail/m3", "Fehler: Failed to connect")
    }
}
