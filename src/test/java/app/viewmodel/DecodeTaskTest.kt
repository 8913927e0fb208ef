/*
 * Checks that DecodeTask.run returns its key argument at once when not decoding, and when decoding
 * waits until the ItemViewModel reports a rendered output frame.
 */
package app.viewmodel

import app.home.sync.session
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class DecodeTaskTest {
    @Test
    fun runWaitsForTheFirstFrameOnlyWhileDecoding() = runBlocking {
        val vm = ItemViewModel(session(""))
        val task = DecodeTask(vm)
        // run takes the continuation directly, and suspendCoroutineUninterceptedOrReturn waits for
        // a later resume when run returns the suspend marker, which the decoding case relies on
        // until onOutputRendered.
        suspend fun run(decoding: Boolean) = suspendCoroutineUninterceptedOrReturn<Any?> { DecodeTask.run(task, "c2", decoding, it) }
        assertEquals("c2", run(false))
        launch { delay(120); vm.onOutputRendered() }
        assertEquals("c2", run(true))
        assertEquals(true, vm.rendered.value)
    }
}
