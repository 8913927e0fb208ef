/*
 * Runs the home-screen sync tasks of the view models against a local Backend under Robolectric. It
 * covers continue-watching and favourite loads, similar-item fetches that overtake each other, the
 * series detail refresh, delayed item loads, focus after a home refresh, favourite toggles,
 * long-press actions, and playback sync with the skip button. Holding the backend's monitor with
 * synchronized delays its answers, so a test can launch a request, change state meanwhile, and
 * then let the answer land. View model scopes run on the main looper, which is why until idles it.
 */
package app.home.sync

import android.os.Looper.getMainLooper
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.prefs.ItemRepository
import app.viewmodel.*
import backend.Backend
import com.example.jellyclient2025.api.BackendRetrofitClient.api
import com.example.jellyclient2025.api.JellyfinItemDetailFull
import com.example.jellyclient2025.api.SeriesItem
import focus.FocusMover
import java.io.File
import java.time.Duration
import kotlinx.coroutines.*
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import runtime.UiComposerImpl

/**
 * Each call gets its own new temporary preferences file and sets the user at once, so sessions
 * never share stored state.
 */
internal fun session(user: String) =
    SessionViewModel(ItemRepository(File.createTempFile("prefs", ".preferences_pb"))).apply { this.user.value = user }

/** Runs the main looper (view model scopes) until done. */
internal fun until(done: () -> Boolean) {
    // done is checked before each round, so at most 1000 rounds of idling plus 10 ms sleeps, about
    // ten seconds, run before the test fails.
    repeat(1000) { if (done()) return; shadowOf(getMainLooper()).idle(); Thread.sleep(10) }
    fail()
}

/**
 * Flattens the given lists and joins their ids with spaces; every element must be one of the two
 * item types, and a series entry needs a non-null id.
 */
internal fun ids(vararg lists: Any?) =
    lists.flatMap { it as List<*> }.joinToString(" ") { (it as? JellyfinItemDetailFull)?.id ?: (it as SeriesItem).id!! }

@RunWith(RobolectricTestRunner::class)
class HomeSyncTest {
    /**
     * A new backend starts with each test instance, and stop() below ends it after every test.
     */
    private val backend = Backend.start()
    private val vm = HomeViewModel(session("u1"))

    @After fun stop() = backend.stop()

    @Test
    fun failedLoadKeepsContinueWatchingButEmptiesFavourites() = runBlocking {
        // Runs ContinueWatchingLoader variants 0 and 1 in that order, then lists continue-watching
        // ids before favourite ids, e.g. "s1-1-2 m3" followed by "m1 s1".
        suspend fun load() = (0..1).forEach { ContinueWatchingLoader(it, "u1", vm).run() }.let { ids(vm.continueWatching.value, vm.favorites.value) }
        assertEquals("s1-1-2 m3 m1 s1", load())
        backend.stop()
        // With the backend down, the continue-watching ids stay but the favourites row becomes
        // empty.
        assertEquals("s1-1-2 m3", load())
    }

    @Test
    fun similarItemsFollowFormatAndLastRequestedId() = runBlocking {
        suspend fun movies(id: String, k4: Boolean) = DetailsFetcher(0, id, vm, k4).run().let { ids(vm.similarMovies.value) }
        assertEquals("m5 m7 m6 m4", movies("m3", false))
        // an answer, failed or not, that a newer request overtook keeps the list, the latest one's
        // lands (holding the backend delays its answers)
        suspend fun overtaken(id: String) = synchronized(backend) { launch(start = UNDISPATCHED) { movies(id, false) }.also { vm.lastMovieId = "m1" } }.join()
        // The answer for "nope" was overtaken by lastMovieId "m1", so the four movies from m3
        // stay.
        overtaken("nope")
        assertEquals(4, vm.similarMovies.value.size)
        // With k4 true, m3's similar movies narrow to "m5 m6".
        assertEquals("m5 m6", movies("m3", true))
        assertEquals("", movies("nope", true))
        // The list was just emptied by "nope"; an overtaken answer for m3 does not refill it.
        overtaken("m3")
        assertEquals(0, vm.similarMovies.value.size)
        // Launches the series fetch while the backend is held, so the assertion sees the list
        // before the answer arrives; after join it returns the ids that landed.
        suspend fun series(id: String, k4: Boolean, kept: Int) = synchronized(backend) {
            launch(start = UNDISPATCHED) { DetailsFetcher(1, id, vm, k4).run() }.also { assertEquals(kept, vm.similarSeries.value.size) }
        }.join().let { ids(vm.similarSeries.value) }
        assertEquals("s4 s3", series("s2", false, 0))
        assertEquals("s3", series("s2", true, 2)) // the same series keeps its list meanwhile
        assertEquals("s2", series("s3", false, 0)) // another one clears it at once
        synchronized(backend) { launch(start = UNDISPATCHED) { DetailsFetcher(1, "s2", vm, false).run() }.also { vm.lastSeriesId = "s3" } }.join()
        assertEquals("", ids(vm.similarSeries.value)) // an answer that a newer request overtook does not land
    }

    @Test
    fun seriesDetailsSetAndClearRefreshing() {
        // Seeds the cache so the test can see setTmdbWatched clear it.
        val m = MainViewModel()
        m.seriesCache.m("old")
        synchronized(backend) {
            m.setTmdbWatched(true, "s2")
            // Inside the held block, refreshing is already true and the cache is already null,
            // before any answer comes back.
            assertEquals(listOf(true, null), listOf(m.refreshing.value, m.seriesCache.value))
        }
        until { m.seriesCache.value != null }
        // Maps each season of the detail item to the space-joined ids of its episodes.
        fun episodes(s: Any?) = (s as JellyfinItemDetailFull).children!!.joinToString(" ") { ids(it.children) }
        // Once loaded, refreshing is false again, the details list only s2-1-1, and the cache
        // holds both episodes.
        assertEquals(listOf(false, "s2-1-1", "s2-1-1 s2-1-2"),
            listOf(m.refreshing.value, episodes(m.seriesDetails.value), episodes(m.seriesCache.value)))
        // An unknown id ends refreshing and leaves both the details and the cache null.
        m.setTmdbWatched(false, "nope")
        until { m.refreshing.value == false }
        assertNull(m.seriesDetails.value ?: m.seriesCache.value)
    }

    @Test
    fun itemsLoadNowOrHalfASecondLater() = runBlocking {
        // Variant 0 with an empty first argument has its result as soon as run returns.
        ItemsFetcher(0, vm, "", "christmas").run()
        assertEquals("m2 m1", ids(vm.itemsState.value))
        // Variant 1 with "winter" lands only later, so the result is polled with until.
        ItemsFetcher(1, vm, "winter", "christmas").run()
        until { ids(vm.itemsState.value) == "m1" }
    }

    @Test
    fun homeRefreshFocusesFirstNonEmptyRow() {
        val vm = HomeViewModel(session("u2"))
        val c = UiComposerImpl()
        // Registers two focus targets: the first stands for the continue-watching row and the
        // second for the favourites row.
        val rows = listOf(FocusMover(), FocusMover()).onEach { c.focusTarget(it, null) }
        // Wraps a StateFlow as a State that reads the flow's current value on each access.
        fun row(f: StateFlow<List<*>>) = object : State<List<*>> { override val value get() = f.value }
        synchronized(backend) { // the rows are still empty for the first rounds
            vm.viewModelScope.launch { HomeRefreshLoop(vm, rows[0], rows[1], row(vm.continueWatching), row(vm.favorites)).run() }
            // While the backend is held, the loop runs through 200 ms of looper time against rows
            // that are still empty.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        until { vm.lastContinueUpdate > 0 && vm.favoritesUpdate > 0 }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
        // After both loads have landed and 50 ms more, focus is on the second row, the first
        // non-empty one for u2.
        assertSame(rows[1], c.focused)
    }

    @Test
    fun favouriteToggleMessages() = runBlocking {
        val s = session("u2")
        val shown = mutableListOf<Any>()
        // Each toggle records the item's favourite flag after the call, paired with the message
        // shown.
        suspend fun toggle(id: String) = FavoriteToggle(0, true, "u2", id, s,
            { i: JellyfinItemDetailFull, msg: String -> shown += i.userData?.isFavorite to msg }, JellyfinItemDetailFull(id)).run()
        toggle("m2")
        // Marking m2 adds it to u2's favourites and raises favoritesChanged.
        assertEquals(listOf("m6 m2", true), listOf(ids(api.getFavoritesHybrid("u2")), s.favoritesChanged.value))
        toggle("nope")
        backend.stop()
        toggle("m2")
        // The unknown id yields the save error with no flag, and the toggle made with the backend
        // down yields the connection error.
        assertEquals(listOf(true to "Zu Favoriten hinzugefügt", null to "Fehler beim Speichern", null to "Verbindungsfehler"), shown)
    }

    @Test
    fun longPressMarksWatchedResetsSeriesOrAsksForLogin() = runBlocking {
        val m = MainViewModel()
        // Runs the given LongPressAction mode and waits for refreshing to end. It then returns the
        // latest toast, the ids of u1's played movies and episodes, and the continue-watching ids.
        suspend fun press(mode: Int, user: String, id: String) = LongPressAction(mode, session(user), id, m, getApplication()).run().let {
            until { m.refreshing.value == false }
            val played = api.fetchItems("u1", type = "Movie,Episode")!!.items!!.filter { it.userData!!.played!! }
            listOf(getTextOfLatestToast(), ids(played), ids(m.continueWatching.value))
        }
        // Mode 0 marks m3 as played.
        assertEquals(listOf("Als gesehen markiert", "m3 s1-1-1", "s1-1-2"), press(0, "u1", "m3"))
        // Mode 1 resets series s1, which removes s1-1-1 from played and empties continue watching.
        assertEquals(listOf("Serie vollständig zurückgesetzt", "m3", ""), press(1, "u1", "s1"))
        // An empty user only gets the login error toast; nothing is marked.
        assertEquals(listOf("Fehler: Nicht eingeloggt", "m3", ""), press(0, "", "m4"))
    }

    @Test
    fun skipButtonFollowsSegmentsAndStopReportLandsWithPosition() = runBlocking {
        val vm = ItemViewModel(session("u1"))
        val p = vm.open("m1", 6_000_000) as h5.c0_2
        until { vm.segments.value.isNotEmpty() }
        p.seekTo(0, 40_000) // the intro runs 0-60 s
        p.prepare() // the decoder listener starts playback
        assertTrue(p.q() && vm.rendered.value)
        // The sync task runs in a child job until it is cancelled below.
        val task = launch { PlaybackSyncTask(vm).run() }
        // Polls segmentVisible every 20 ms and fails by timeout after 2 s.
        suspend fun expect(v: Boolean) = withTimeout(2000) { while (vm.segmentVisible.value != v) delay(20) }
        expect(true)
        vm.activeSegmentStart = 0 // skipped
        expect(false)
        // Seeking back into the intro shows the button again; pausing hides it, and it shows again
        // after p.y0().
        p.seekTo(0, 5_000)
        expect(true)
        p.pause()
        expect(false)
        p.y0()
        expect(true)
        // At 120 s the position is past the intro, so the button hides.
        p.seekTo(0, 120_000)
        expect(false)
        task.cancel()
        // Scales the player's U() value by 10 000 to the ticks value that the stop report must
        // carry.
        val ticks = p.U() * 10_000
        // The three-argument variant reports the stop; afterwards the first resume entry must be
        // m1 at exactly those ticks.
        PlaybackSyncTask(vm.session, "m1", ticks).run()
        assertEquals("m1" to ticks, api.getResumeHybrid("u1")[0].let { it.id to it.userData?.playbackPositionTicks })
    }
}
