/*
 * Drives the versioned-write variant of FavoriteToggle twice against one scope file and checks the
 * file, the version counter and the cached entry. It then marks the scope closed and checks that a
 * third toggle throws and changes neither the file nor the cache.
 */
package app.home.sync

import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import kotlin.jvm.internal.Ref

class FavoriteToggleTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun versionedWriteCachesOnlyFavouritesAndClosedScopeRefuses() {
        val store = m4.z_2()
        val version = Ref.IntRef()
        val scope = m4.h0_2(tmp.newFile())
        // Each call builds a new FavoriteToggle over the same version counter and store, so the
        // counter keeps rising from call to call.
        fun toggle(fav: Boolean, item: String) = runBlocking { FavoriteToggle(1, fav, null, null, version, store, item).run(scope) }
        toggle(true, "a")
        toggle(false, "b")
        assertEquals("b", scope.a.readText())
        assertEquals(2, version.element)
        val cached = store.p.get()!!
        // Only the favourite toggle "a" is cached, with its hash, counter value 1 and the item
        // itself, even though the file now holds the later "b".
        assertEquals(listOf<Any?>("a".hashCode(), 1, "a"), listOf(cached.a, cached.b, cached.c))
        scope.b.set(true)
        val e = assertThrows(IllegalStateException::class.java) { toggle(true, "c") }
        assertEquals("This scope has already been closed.", e.message)
        assertEquals("b", scope.a.readText())
        assertSame(cached, store.p.get())
    }
}
