/*
 * Tests ResumableLambda, aliased L. An L is built from the objects a body works on, often a
 * completion slot and a trailing number, and is run by casting it to a suspend function of one
 * argument. Each test builds L over one kind of object: a data store, work item, item stream,
 * channel, paging presenter, job gate, snapshot state, observed node, interaction source, gesture
 * receiver or task. It then checks what the body does with that object, including how it handles
 * failure, closing and final states.
 */
@file:Suppress("UNCHECKED_CAST")

package coroutines.resumable

import androidx.lifecycle.ItemStream
import channels.MessageChannel
import common.Holder
import concurrent.CompletionTask
import concurrent.Scope
import concurrent.StartableTask
import concurrent.Task
import flows.Collector
import flows.EmitterScope
import foundation.ObservedNode
import foundation.PairLambda
import gates.JobGate
import geometry.PackedOffset
import gestures.GestureHandler
import gestures.GestureNode
import gestures.GestureScope
import gestures.GestureSession
import gestures.PointerScope
import input.PointerInfo
import interaction.InteractionEmitter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import loading.ListLoader
import mutation.MutationPriority
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import paging.DropEvent
import paging.InsertEvent
import paging.LoadState
import paging.LoadStates
import paging.LoadType
import paging.Page
import paging.PageSource
import paging.StatusEvent
import presenter.PagingDataPresenter
import runtime.StateHolder
import scheduling.ApplyScheduler
import snapshots.SnapshotManager
import work.WorkItem
import workers.Worker
import java.io.IOException
import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

typealias L = ResumableLambda

class ResumableLambdaTest {
    /**
     * Casting to a suspend function type lets the call pass this coroutine's continuation, so the
     * body runs inside the caller; arg defaults to null.
     */
    private suspend fun L.go(arg: Any? = null) = (this as suspend (Any?) -> Any?)(arg)
    /**
     * f1 to f3 view a suspend lambda as a FunctionN with one extra argument for its continuation,
     * the form the L constructor is given here.
     */
    private fun f1(b: suspend () -> Any?) = b as Function1<Any?, Any?>
    private fun f2(b: suspend (Any?) -> Any?) = b as Function2<Any?, Any?, Any?>
    private fun f3(b: suspend (Any?, Any?) -> Any?) = b as Function3<Any?, Any?, Any?, Any?>
    /**
     * A Collector that appends each emitted value to list and ignores its second argument.
     */
    private fun into(list: MutableList<Any?>) = Collector { v, _ -> list.add(v) }
    /**
     * Yields between checks so the other coroutines on runBlocking's single thread can run; fails
     * after five seconds.
     */
    private suspend fun until(cond: () -> Boolean) = withTimeout(5000) { while (!cond()) yield() }

    @Test
    fun dataStoreEmitsCurrentThenUpdatesUntilFinal() = runBlocking {
        val store = DataStoreImpl(Scope(this)) { "a" }
        val seen = mutableListOf<Any?>()
        val reader = launch { L(store, null, 0).go(into(seen)) }
        until { seen.size == 1 }
        val append = f2 { "$it!" }
        // With a transform, the body applies it to the current value and returns the result, "a!",
        // which the running reader then receives.
        assertEquals("a!", L(store, append, null).go(Scope(this)))
        until { seen.size == 2 }
        // Setting a FinalState ends the reader's collection, which is why join returns.
        store.cache.state.value = FinalState(IOException())
        reader.join()
        // A read after the final state adds nothing, so seen keeps exactly the two values.
        L(store, null, 0).go(into(seen))
        assertEquals(listOf("a", "a!"), seen)
        // collectors is back at 0, so each finished reader has unregistered.
        assertEquals(0, store.collectors.get())

        val cause = IOException("closed")
        // Once the actor's queue is closed, an update fails with that same close cause.
        store.actor.queue.channel.close(cause)
        assertSame(cause, runCatching { L(store, append, null).go(Scope(this)) }.exceptionOrNull())
        val readError = IOException("read")
        // A read function that throws makes body 0 rethrow that exact exception.
        val broken = DataStoreImpl(Scope(this)) { throw readError }
        assertSame(readError, runCatching { L(broken, null, 0).go(into(seen)) }.exceptionOrNull())
    }

    @Test
    fun workItemFinishesAlsoOnFailureAndRethrows() = runBlocking {
        val log = mutableListOf<String>()
        // The start and finish steps both suspend, so the ordering below holds across suspension.
        val item = WorkItem({ yield(); log += "start" }, { delay(10); log += "finish" })
        L(item, Worker { log += "run" }, null).go()
        val boom = IllegalStateException("boom")
        // A failing worker still gets the finish step before the same exception reaches the
        // caller.
        assertSame(boom, runCatching { L(item, Worker { yield(); throw boom }, null).go() }.exceptionOrNull())
        // A WorkItem with no steps only runs the worker.
        L(WorkItem(), Worker { log += "bare" }, null).go()
        // The second round logs start and finish but no run, as that worker throws before logging.
        assertEquals(listOf("start", "run", "finish", "start", "finish", "bare"), log)
    }

    @Test
    fun itemStreamStartsJobAfterLoadAndEmitsItems() = runBlocking {
        val job = launch(start = CoroutineStart.LAZY) {}
        val got = mutableListOf<Any?>()
        // The loader records job.isActive as false, so the lazy job is started only after the
        // load. Both loaded items, false and 2, reach the collector.
        L(ItemStream(ListLoader { yield(); listOf(job.isActive, 2) }, StartableTask(job)), null, 3).go(into(got))
        assertEquals(listOf(false, 2), got)
        assertTrue(job.isActive)
    }

    @Test
    fun channelBodiesSendForwardAndClose() = runBlocking {
        val producer = Channel<Any?>(4)
        val job = Job()
        // The body sends 1 into producer. The channel stays open until the CompletionTask's job
        // completes, and is then closed.
        L(CompletionTask(job), f2 { (it as SendChannel<Any?>).send(1) }, null).go(producer)
        assertFalse(producer.isClosedForSend)
        job.complete()
        // The channel is closed for send but not for receive, so the buffered 1 can still be read.
        assertTrue(producer.isClosedForSend)
        assertEquals(1, producer.receive())

        val out = Channel<Any?>(4)
        // The emitted argument "x" goes through the EmitterScope into out.
        L(f3 { e, v -> (e as Collector).asFlowCollector().emit(v) }, EmitterScope(out), null).go("x")
        assertEquals("x", out.receive())
        val source = MessageChannel()
        // Closing after two sends lets body 6 drain both values into got and then return.
        source.trySend(2); source.trySend(3); source.channel.close()
        val got = mutableListOf<Any?>()
        L(source, into(got), null, 6).go(Scope(this))
        assertEquals(listOf(2, 3), got)
        val sink = MessageChannel()
        // The send body is handed the MessageChannel's channel, so the 4 lands there.
        L(sink, f2 { (it as SendChannel<Any?>).send(4) }, null).go(Scope(this))
        assertEquals(4, sink.channel.receive())
    }

    @Test
    fun pagingBodyAppliesEventsAndHintsOnlyWhenDue() = runBlocking {
        val p = PagingDataPresenter()
        val hints = mutableListOf<Any?>()
        var pageUpdates = 0
        p.listeners += { pageUpdates++ }
        val open = LoadStates.DEFAULT
        val ended = LoadStates(LoadState(false), LoadState(false), LoadState(true))
        // Each event runs through body 7 with presenter p and a PageSource that records every hint
        // into hints.
        suspend fun send(e: Any) = L(e, p, PageSource(Consumer { hints.add(it) }), null, 7).go()
        fun append(s: LoadStates, vararg items: Any?) = InsertEvent(LoadType.APPEND, listOf(Page(items.toList())), 0, 0, s, null)

        // One leading placeholder in the refresh gives the snapshot [null, a, b].
        send(InsertEvent(LoadType.REFRESH, listOf(Page(listOf("a", "b"))), 1, 0, open, null))
        assertEquals(listOf(null, "a", "b"), p.snapshotHolder.state.value)
        // With shouldYield set and a hint pending, the next append sends exactly one hint, checked
        // below.
        p.shouldYield.value = true
        p.hintPending = true
        p.lastIndex = 9
        send(append(open, "c"))
        assertEquals(listOf(Pair(8, -6)), hints)
        p.lastIndex = 4
        send(append(open, "d"))
        // Over the next three appends exactly one more hint is sent, and each append made with a
        // hint pending clears the flag.
        assertFalse(p.hintPending)
        p.hintPending = true
        send(append(ended))
        assertFalse(p.hintPending)
        send(append(open))
        assertEquals(listOf(Pair(8, -6), Pair(3, 0)), hints)

        val changes = mutableListOf<Any?>()
        p.combinedLoadStatesCollection.listeners += { changes.add(it.primary) }
        // Setting the ended states records ended first, and the drop event then leads to open
        // being recorded.
        p.combinedLoadStatesCollection.set(ended, null)
        // The drop leaves a, b and c followed by two trailing placeholders.
        send(DropEvent(LoadType.APPEND, 3, 2))
        assertEquals(listOf(null, "a", "b", "c", null, null), p.snapshotHolder.state.value)
        assertEquals(listOf(ended, open), changes)
        send(StatusEvent(ended, null))
        assertEquals(ended, changes.last())
        // The seven events sent produce six page-update calls.
        assertEquals(6, pageUpdates)
    }

    @Test
    fun gateRefusesSecondJobAndReleasesAfterFailure() = runBlocking {
        // The Holder is shared, so every L below sees the same JobGate.
        val gate = Holder(JobGate(false))
        val release = CompletableDeferred<Unit>()
        // The first run holds the gate while it waits on release.
        val first = launch { L(gate, f1 { release.await() }, null, 9).go(Scope(this)) }
        yield()
        var ran = 0
        // While the gate is taken, a second run returns without running its block.
        L(gate, f1 { ran++ }, null, 9).go(Scope(this))
        assertEquals(0, ran)
        release.complete(Unit)
        first.join()
        val boom = IOException()
        // A failing block rethrows its exception and still frees the gate, so the next run goes
        // ahead and ran reaches 2.
        assertSame(boom, runCatching { L(gate, f1 { ran++; throw boom }, null, 9).go(Scope(this)) }.exceptionOrNull())
        L(gate, f1 { ran++ }, null, 9).go(Scope(this))
        assertEquals(2, ran)
    }

    @Test
    fun snapshotLoopAdvancesOnlyWithModificationsAndFlowsFollow() = runBlocking {
        // Clearing the global modified set keeps writes from earlier tests from counting as
        // changes.
        SnapshotManager.globalSnapshot.modified.clear()
        val state = StateHolder(1)
        val got11 = mutableListOf<Any?>()
        val got15 = mutableListOf<Any?>()
        // Bodies 11 and 15 each collect the state into their own list, starting with the current
        // value 1.
        val flows = listOf(launch { L(state, into(got11), null, 11).go(this) }, launch { L(state, into(got15), null, 15).go(this) })
        val ticks = MessageChannel()
        // Body 10 does one apply pass per message on ticks and ends when the channel closes.
        val loop = launch { L(ticks, null, 10).go() }
        // tick sets the pending flag, sends a message and waits until the loop has cleared the
        // flag.
        suspend fun tick() { ApplyScheduler.pending.set(true); ticks.trySend(Unit); until { !ApplyScheduler.pending.get() } }
        until { got11.size == 1 && got15.size == 1 }
        var advances = 0
        val counter: (Set<Any>) -> Unit = { advances++ }
        SnapshotManager.observers += counter
        tick()
        // A tick with nothing modified does not advance the global snapshot, so the observer is
        // not called.
        assertEquals(0, advances)
        state.value = 2
        // After a write, one tick gives one advance, and both flows then receive 2.
        tick()
        assertEquals(1, advances)
        until { got11.size == 2 && got15.size == 2 }
        assertEquals(listOf(1, 2), got11)
        assertEquals(listOf(1, 2), got15)
        // Closing ticks ends the loop. The observer is removed so that the failure case below is
        // not counted.
        ticks.channel.close()
        loop.join()
        flows.forEach { it.cancel() }
        SnapshotManager.observers -= counter

        val failing = MessageChannel()
        failing.trySend(Unit)
        val boom = IllegalStateException()
        val thrower: (Set<Any>) -> Unit = { throw boom }
        SnapshotManager.observers += thrower
        state.value = 3
        // With a pending write and an observer that throws, body 10 rethrows that exception and
        // leaves its channel closed for receive.
        val error = runCatching { L(failing, null, 10).go() }.exceptionOrNull()
        SnapshotManager.observers -= thrower
        assertSame(boom, error)
        assertTrue(failing.channel.isClosedForReceive)
    }

    @Test
    fun observedNodeHandsStateToWaiterAndWatchesReads() = runBlocking {
        var reads = 0
        var changed = 0
        val state = StateHolder("v")
        val node = object : ObservedNode(state, { reads++ }) {
            override fun onObservedReadsChanged() { changed++ }
        }
        var handed: Any? = null
        // The waiter records the value the body hands over.
        node.waiter = Continuation(EmptyCoroutineContext) { handed = it.getOrThrow() }
        // Body 12 reads the state once under observation, keeps it in lastValue and passes it to
        // the waiter. It then clears the waiter and leaves the mutex unlocked.
        L(node, null, 12).go()
        assertEquals(listOf("v", "v", 1), listOf(node.lastValue, handed, reads))
        assertNull(node.waiter)
        assertFalse(node.mutex.mutex.isLocked)
        state.value = "w"
        // Advancing the snapshot after writing the observed state calls onObservedReadsChanged
        // once.
        SnapshotManager.advance()
        assertEquals(1, changed)
    }

    @Test
    fun interactionIsEmittedThenHandleDisposed() = runBlocking {
        val source = InteractionEmitter()
        var disposed = 0
        for ((body, handle) in listOf(13 to DisposableHandle { disposed++ }, 14 to null)) {
            // UNDISPATCHED starts the collection at once, so the interaction emitted next is not
            // missed.
            val seen = async(start = CoroutineStart.UNDISPATCHED) { source.interactions.first() }
            // Body 13 disposes the handle it is given, and body 14 runs with none, which is why
            // disposed ends at 1.
            L(source, "press$body", handle, null, body).go()
            assertEquals("press$body", seen.await())
        }
        assertEquals(1, disposed)
    }

    @Test
    fun gestureBodiesHandOnScopesTargetsAndOffsets() = runBlocking {
        val node = GestureNode("receiver")
        var seen: List<Any?> = emptyList()
        // Body 17 runs the block on the node's receiver while inProgress is set and the mutation
        // lock is held.
        L(node, MutationPriority.UserInput, f2 { seen = listOf(it, node.inProgress.value, node.mutationLock.mutex.isLocked) }, null, 17).go()
        assertEquals(listOf("receiver", true, true), seen)
        // When the block throws, the exception propagates, and both inProgress and the lock are
        // reset.
        val failed = runCatching { L(node, MutationPriority.Default, f2 { throw IOException() }, null, 17).go() }
        assertTrue(failed.exceptionOrNull() is IOException)
        assertFalse(node.inProgress.value || node.mutationLock.mutex.isLocked)

        val session = GestureSession("target")
        var pair: PairLambda? = null
        // Body 18 passes the handler a PairLambda of the argument and the session.
        L(GestureHandler { cb, _ -> pair = cb as PairLambda }, session, null, 18).go("down")
        assertEquals(listOf("down", session), listOf(pair!!.first, pair!!.second))
        val scope = object : GestureScope {}
        // Body 19 runs the block on the session's target and stores the passed scope in
        // session.scope.
        L(session, f2 { seen = listOf(it, session.scope) }, null, 19).go(scope)
        assertEquals(listOf("target", scope), seen)
        val pointer = object : PointerScope {}
        // The block receives the pointer scope and a PackedOffset built from the PointerInfo's
        // value.
        L(f3 { s, o -> seen = listOf(s, o) }, pointer, PointerInfo(34), null).go()
        assertEquals(listOf(pointer, PackedOffset(34)), seen)
    }

    @Test
    fun blockRunsOnlyAfterJobJoined() = runBlocking {
        val job = Job()
        var ran: Any? = null
        // The block runs only after the Task's job is joined, and it receives the passed argument.
        val waiting = launch { L(Task(job), f2 { ran = it }, null).go("scope") }
        yield()
        // After a yield the job is still open, so the block has not run yet.
        assertNull(ran)
        job.complete()
        waiting.join()
        assertEquals("scope", ran)
    }
}
