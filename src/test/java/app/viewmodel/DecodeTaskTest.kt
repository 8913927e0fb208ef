package app.viewmodel

import app.home.sync.SessionViewModel
import app.prefs.ItemRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class DecodeTaskTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun runWaitsForTheFirstFrameOnlyWhileDecoding() = runBlocking {
        val vm = ItemViewModel(SessionViewModel(ItemRepository(tmp.newFile())))
        val task = DecodeTask(vm)
        suspend fun run(decoding: Boolean) = suspendCoroutineUninterceptedOrReturn<Any?> { DecodeTask.run(task, "c2", decoding, it) }
        assertEquals("c2", run(false))
        launch { delay(120); vm.onOutputRendered() }
        assertEquals("c2", run(true))
        assertEquals(true, vm.rendered.value)
    }
}
