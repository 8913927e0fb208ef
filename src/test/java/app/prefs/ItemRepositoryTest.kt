/*
 * Checks the indexed writer variants of ItemRepository: each variant number selects one preference
 * key, and a number outside the known range falls onto a fixed key. These are the seventh flag,
 * the fourth int, the third string, the last sort key and the second filter set. It also checks
 * stored users kept as JSON, and that each flow collector resumes its caller through its own
 * continuation frame.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import coroutines.Bridge
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class ItemRepositoryTest {
    /**
     * The file is deleted right after it is created, so the repository starts with nothing stored.
     */
    private val repo = ItemRepository(File.createTempFile("prefs", ".preferences_pb").apply { delete() })

    /**
     * Takes the current value of each flow, in list order.
     */
    private suspend fun read(flows: List<ab.f_2>) = flows.map { it.first() }

    @Test
    fun booleanWriterVariantsLandOnTheirFlagUnknownOnTheSeventh() = runBlocking {
        val flags = listOf(repo.autoUpdate, repo.notifyUpdates, repo.channel, repo.themeName) + (4..6).map(repo::flag)
        // By default only flag 1 reads true.
        assertEquals(List(7) { it == 1 }, read(flags))
        for (v in 0..6) {
            // Variant v writes the opposite of flag v's default, so after this step flags 0 to v
            // read flipped; e.g. at v = 2 the flags read true, false, true, then false for the
            // rest.
            repo.setFlag(v, v != 1).join()
            assertEquals(List(7) { (it == 1) != (it <= v) }, read(flags))
        }
        // Variant 9 is unknown and writes false onto the seventh flag (index 6), which therefore
        // reads false again.
        repo.setFlag(9, false).join()
        assertEquals(List(7) { (it == 1) != (it <= 5) }, read(flags))
    }

    @Test
    fun nullableIntWriterVariantsNullRemoves() = runBlocking {
        val ints = (0..3).map { repo.itemInt(it, "k") }
        // Each variant stores its own int under key "k", so the four reads differ.
        for (v in 0..3) repo.setItemInt(v, "k", v).join()
        assertEquals(listOf(0, 1, 2, 3), read(ints))
        // Writing null removes variant 1's value; the unknown variant 7 writes onto variant 3.
        repo.setItemInt(1, "k", null).join()
        repo.setItemInt(7, "k", 9).join()
        assertEquals(listOf(0, null, 2, 9), read(ints))
    }

    @Test
    fun stringWriterVariantsUnknownIsSeriesQuality() = runBlocking {
        val flows = (0..2).map { repo.stringPref(it, "tv") } + repo.language
        // Defaults: the three variants give "white", "auto" and "auto", and language gives "de".
        assertEquals(listOf("white", "auto", "auto", "de"), read(flows))
        for (v in 0..2) repo.setStringPref(v, "tv", "s$v").join()
        // The unknown variant 5 overwrites variant 2 only, so that read becomes "x".
        repo.setStringPref(5, "tv", "x").join()
        assertEquals(listOf("s0", "s1", "x", "de"), read(flows))
    }

    @Test
    fun sortWriterVariantsUnknownIsLast() = runBlocking {
        // The nine keys are the sort preferences for suffix "u" in variant order; the unknown
        // variant 12 overwrites the last one, so the list ends in "x" instead of "s8".
        val flows = ("last_fav_sort last_genre last_genre_filter last_genre_rating movie_order last_series_filter " +
            "last_series_genre series_order last_series_rating").split(" ").map { repo.pref("${it}_u") }
        for (v in 0..8) repo.setSortPref(v, "u", "s$v").join()
        repo.setSortPref(12, "u", "x").join()
        assertEquals((0..7).map { "s$it" } + "x", read(flows))
    }

    @Test
    fun filterWriterVariantsStoreSets() = runBlocking {
        val flows = (0..1).map { repo.filterPref(it, "u") }
        repo.setFilterPref(0, "u", setOf("a", "b")).join()
        repo.setFilterPref(1, "u", setOf("c")).join()
        assertEquals(listOf(setOf("a", "b"), setOf("c")), read(flows))
        // The unknown variant 3 writes the empty set onto variant 1 and leaves variant 0's set
        // alone.
        repo.setFilterPref(3, "u", emptySet()).join()
        assertEquals(listOf(setOf("a", "b"), emptySet<String>()), read(flows))
    }

    @Test
    fun storedUsersAsJsonRemovedByNameLastUsernameKeptMissingFieldFails() = runBlocking {
        // Adding "ann" a second time replaces the earlier entry and moves it to the end, as the
        // JSON below shows.
        for ((n, p) in listOf("ann" to "1", "bob" to "2", "ann" to "3")) repo.addUser(StoredUser(n, p)).join()
        assertEquals("""[{"username":"bob","password":"2"},{"username":"ann","password":"3"}]""",
            (repo.data.first() as Preferences)[PreferenceKeys.storedUsers.key])
        assertEquals(listOf(StoredUser("bob", "2"), StoredUser("ann", "3")), repo.storedUsers.first())
        repo.removeUser("bob").join()
        repo.setLastUsername("ann").join()
        assertEquals(listOf(listOf(StoredUser("ann", "3")), "ann"), read(listOf(repo.storedUsers, repo.lastUsername)))
        // Writes JSON without the password field straight into the preferences, so reading
        // storedUsers fails with the serializer's missing-field message.
        repo.edit { p, _ -> (p as p4.a_2).f(PreferenceKeys.storedUsers, """[{"username":"a"}]""") }.join()
        val e = assertThrows(hb.b_2::class.java) { runBlocking { repo.storedUsers.first() } }
        assertEquals("Field 'password' is required for type with serial name " +
            "'com.example.jellyclient2025.core.storage.StoredUser', but it was missing", e.message)
    }

    @Test
    fun suspendedEmitResumesThroughItsFrame() {
        var frame: ca.c_2? = null
        val down = object : ab.g_2 {
            // The downstream collector suspends on every emit and keeps the continuation it
            // receives, so the test can resume it by hand.
            override fun g(value: Any?, completion: ca.c_2): Any? = da.a_2.COROUTINE_SUSPENDED.also { frame = completion }
        }
        val names = "Cache Clear Config Fetch Login Network Provider Refresh Reload Save Sync Update Flow".split(" ")
        // Twelve PrefFlowCollector variants and ab.d_2, matched by index to the class name
        // prefixes in names.
        val collectors = (0..11).map { collectors.PrefFlowCollector(down, it) } + ab.d_2(down)
        for ((i, c) in collectors.withIndex()) for (r in listOf(Result.success(Unit), Result.failure(Exception()))) {
            var out: Result<Any?>? = null
            // Each collector must suspend on emit and pass downstream a frame whose class is named
            // for its kind. Resuming that frame with success or failure must reach the outer
            // continuation unchanged.
            assertSame(da.a_2.COROUTINE_SUSPENDED, c.g("v", Bridge.frameOf(Continuation(EmptyCoroutineContext) { out = it })))
            assertEquals(names[i] + "CallContinuation", frame!!.javaClass.simpleName)
            frame!!.resumeWith(r)
            assertEquals(r, out)
        }
    }
}
