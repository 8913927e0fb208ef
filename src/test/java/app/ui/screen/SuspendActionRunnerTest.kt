/*
 * Runs SuspendActionRunner kinds through Bridge.await inside a blocking coroutine and checks what
 * each does to its target. The kinds call a lambda, collect an observed source, compute and store
 * a derived value, and maintain a DiskCache. For the cache, maintenance trims entries over the cap
 * and rebuilds the journal once the operation count reaches 2000, and it skips caches that are not
 * initialized or are closed.
 */
package app.ui.screen

import coroutines.Bridge
import coroutines.TaskScope
import diskcache.DiskCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class SuspendActionRunnerTest {
    @get:Rule val tmp = TemporaryFolder()

    private fun run(target: Any, kind: Int, receiver: Any? = null) = runBlocking {
        // The receiver defaults to a TaskScope over runBlocking's scope; kind 3 is given a
        // collector instead.
        Bridge.await<Any?> { SuspendActionRunner(target, null, kind).invoke(receiver ?: TaskScope.of(this), it) }
    }

    private fun cache(dir: File, vararg values: String) =
        DiskCache(dir, 10).apply { initialize(); values.forEachIndexed { i, v -> set("k$i", v) } }

    @Test
    fun actionsRunOnTheirTargets() {
        var calls = 0
        assertSame(Unit, run({ calls++ }, 0))
        assertEquals(1, calls)
        assertSame(Unit, run(observe.ObservedSource(), 3, flows.Collector { _, _ -> null }))
        val derived = valuecache.DerivedValue(1, "a")
        assertEquals(1 to "a", run(derived, 4))
        assertEquals(1 to "a", derived.result)
        // Trim drops the oldest entry; at 2000 operations the journal is rebuilt from the live entries.
        val dir = tmp.newFolder()
        // The two six-character values total 12, over the cap of 10, so trim drops k0. The count
        // of 2000 then triggers a rebuild that leaves one CLEAN line and resets the count to 0.
        val c = cache(dir, "123456", "789012").apply { operationCount = 2000 }
        assertSame(Unit, run(c, 2))
        assertFalse(File(dir, "k0").exists())
        assertEquals("CLEAN k1\n", File(dir, "journal").readText())
        assertEquals(0, c.operationCount)
    }

    @Test
    fun cacheSkipsWhenUnusableAndFlagsFailures() {
        // A cache that was never initialized is skipped, so its count stays at 2000.
        val fresh = DiskCache(tmp.newFolder(), 10).apply { operationCount = 2000 }
        run(fresh, 2)
        assertEquals(2000, fresh.operationCount)
        val closedDir = tmp.newFolder()
        // A closed cache is skipped, so k0 survives.
        run(cache(closedDir, "123456", "789012").apply { closed = true }, 2)
        assertTrue(File(closedDir, "k0").exists())
        // Below 2000 only trim runs; a failed trim (entry file already gone) still lets rebuild run.
        val dir = tmp.newFolder()
        // The values total 12 characters, again over 10, so trim tries to drop k0, whose file is
        // deleted first; this sets trimFailed.
        val c = cache(dir, "1", "12345678901").apply { operationCount = 1999 }
        File(dir, "k0").delete()
        run(c, 2)
        assertTrue(c.trimFailed)
        assertEquals(1999, c.operationCount)
        // With the count at 2000, the rebuild runs even though the earlier trim failed.
        c.operationCount = 2000
        run(c, 2)
        assertEquals(0, c.operationCount)
        // A failed rebuild leaves a discarding writer, so later writes don't fail.
        File(dir, "journal.tmp/x").mkdirs()
        c.operationCount = 2000
        run(c, 2)
        assertTrue(c.rebuildFailed)
        val journal = File(dir, "journal").readText()
        c["k2"] = "v"
        // The journal text is the same before and after the write, so nothing reached it.
        assertEquals(journal, File(dir, "journal").readText())
    }
}
