/*
 * Runs PlaybackSyncTask twice with one shared d1_2 request and checks that its listener fires only
 * once, for the first task, receiving q_2(7) and q_2(100); the second task's Animatable is built
 * with the extra 50.
 */
package app.home.sync

import kotlinx.coroutines.runBlocking
import n3.q_2
import org.junit.Assert.assertEquals
import org.junit.Test
import s.Animatable
import s.b1_2
import s.d1_2

class PlaybackSyncTaskTest {
    @Test
    fun listenerRunsOnlyWhenTheAnimationFinishes() = runBlocking {
        val calls = mutableListOf<Pair<q_2, q_2>>()
        val request = d1_2(32) { pos, end -> calls += pos to end }
        PlaybackSyncTask(b1_2(Animatable(q_2(0)), 7), 100, request).run()
        PlaybackSyncTask(b1_2(Animatable(q_2(0), 50), 8), 100, request).run()
        assertEquals(listOf(q_2(7) to q_2(100)), calls)
    }
}
