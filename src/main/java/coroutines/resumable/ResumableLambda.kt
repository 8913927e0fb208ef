/*
 * Packs many separate suspend bodies into one continuation class. The constructor fixes
 * `switchId`, which picks the body that `invokeSuspend` runs, and `label` records where that body
 * resumes. Callers use it as a two-argument function: `invoke` asks `create` for a fresh instance
 * with the same captures, then starts it at label 0 with a Unit result. Before each suspending
 * call, a body saves whatever it needs later into `value` or `secondCapture` and sets `label`. It
 * then returns COROUTINE_SUSPENDED, and on resume it reloads those fields and reads `result`. The
 * meaning of `firstCapture`, `secondCapture` and `value` depends on `switchId`, so any change to
 * one body's use of a slot must match its constructor and its `create` branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package coroutines.resumable

import androidx.lifecycle.ItemStream
import androidx.lifecycle.StateMapLambda
import channels.CancellableChannel
import channels.ChannelClosedException
import channels.ChannelCursor
import channels.ClosedResult
import channels.FailedResult
import channels.MessageChannel
import common.Holder
import concurrent.CompletionTask
import concurrent.CoroutineHelpers
import concurrent.Disposable
import concurrent.Scope
import concurrent.StartableTask
import concurrent.Task
import concurrent.TaskKey
import flows.CapturingCollector
import flows.Collector
import flows.CompletingFlow
import flows.EmitterScope
import flows.FailedCollector
import flows.FlowFactory
import flows.FlowStage
import flows.FlowTaskLambda
import flows.ForwardingCollector
import flows.SimpleFlow
import flows.StageLambda
import flows.StateCell
import flows.StateFlowView
import foundation.ObservedNode
import foundation.ObserverHolder
import foundation.PairLambda
import gates.JobGate
import geometry.PackedOffset
import gestures.GestureHandler
import gestures.GestureNode
import gestures.GestureScope
import gestures.GestureSession
import gestures.PointerScope
import handlers.CompletionLambda
import input.PointerInfo
import interaction.InteractionEmitter
import launchers.MutateLambda
import loading.ListLoader
import loadstates.CombinedLoadStatesCollection
import locks.SuspendingMutex
import mutation.MutationPriority
import paging.ChannelScope
import paging.CombinedStates
import paging.DropEvent
import paging.InsertEvent
import paging.LoadStates
import paging.LoadType
import paging.PageEvent
import paging.PageSource
import paging.StatusEvent
import presenter.PagingDataPresenter
import readers.ReaderLambda
import runtime.SnapshotFlows
import scheduling.ApplyScheduler
import snapshots.ReadObserver
import snapshots.SnapshotManager
import sources.StateReader
import work.WorkItem
import workers.Worker
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Several suspend lambda bodies in one class: [switchId] picks the body,
 * [label] records the point at which it resumes.
 */
class ResumableLambda : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Resume point within the selected body; 0 means not yet started, and a body that meets a
     * label it does not handle throws "call to 'resume' before 'invoke' with coroutine".
     */
    @JvmField
    var label = 0

    /**
     * Chosen once at construction and copied by `create` into every new instance, so repeated
     * invocations keep running the same body; values outside 0..20, such as the 21 set by the Task
     * constructor, reach the final else branch of both `create` and `invokeSuspend`.
     */
    @JvmField
    val switchId: Int

    /**
     * Main captured object whose type depends on `switchId`, for example a DataStoreImpl for
     * bodies 0 and 1, a Worker for body 2 and the block function for bodies 4, 8 and 21; bodies
     * cast it back without checking.
     */
    @JvmField
    val firstCapture: Any?

    @JvmField
    var secondCapture: Any? = null

    /**
     * Usually receives the invocation argument from `create`, and bodies reuse it as scratch
     * storage across suspensions, for example the collector in body 0 or the Task in body 9; for
     * bodies that capture it at construction it is never overwritten by the argument.
     */
    @JvmField
    var value: Any? = null

    /**
     * Single-capture constructor used by `create` for bodies 0, 3, 10 and 12; the arity 2 passed
     * to SuspendLambda matches the two-argument `invoke`.
     */
    constructor(firstCapture: Any?, completion: Continuation<Any?>?, switchId: Int) : super(2, completion) {
        this.switchId = switchId
        this.firstCapture = firstCapture
    }

    /**
     * Two-capture constructor used for bodies 6, 9, 11, 15, 16, 18 and 19, where the first
     * argument goes to `secondCapture` and the second to `firstCapture`.
     */
    constructor(secondCapture: Any?, firstCapture: Any?, completion: Continuation<Any?>?, switchId: Int) : super(2, completion) {
        this.switchId = switchId
        this.secondCapture = secondCapture
        this.firstCapture = firstCapture
    }

    /**
     * Constructor that also fills `value` at construction; bodies 7, 13, 14 and 17 use it, and
     * `create` passes the existing `value` so the copy keeps it instead of taking the invocation
     * argument.
     */
    constructor(secondCapture: Any?, value: Any?, firstCapture: Any?, completion: Continuation<Any?>?, switchId: Int) : super(2, completion) {
        this.switchId = switchId
        this.secondCapture = secondCapture
        this.value = value
        this.firstCapture = firstCapture
    }

    /**
     * Builds body 5: the three-argument block is later called with the emitter and the invocation
     * argument.
     */
    constructor(block: Function3<Any?, Any?, Any?, Any?>, emitter: EmitterScope, completion: Continuation<Any?>?) : super(2, completion) {
        this.switchId = 5
        this.secondCapture = block
        this.firstCapture = emitter
    }

    /**
     * Builds body 20; the pointer scope is captured into `value`, so `create` passes `this.value`
     * and ignores the invocation argument.
     */
    constructor(block: Function3<Any?, Any?, Any?, Any?>, scope: PointerScope, pointer: PointerInfo, completion: Continuation<Any?>?) : super(2, completion) {
        this.switchId = 20
        this.secondCapture = block
        this.value = scope
        this.firstCapture = pointer
    }

    /**
     * Builds body 1, which sends `transform` to the store's actor and awaits the reply.
     */
    constructor(store: DataStoreImpl, transform: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) : super(2, completion) {
        this.switchId = 1
        this.firstCapture = store
        this.secondCapture = transform
    }

    /**
     * Builds body 2; the work item sits in `value`, which is why `create` rebuilds from
     * `this.value` and discards the invocation argument for this id.
     */
    constructor(item: WorkItem, worker: Worker, completion: Continuation<Any?>?) : super(2, completion) {
        this.switchId = 2
        this.value = item
        this.firstCapture = worker
    }

    /**
     * Builds id 21, which `invokeSuspend` handles in its else branch: join `job`, then run `block`
     * with the invocation argument.
     */
    constructor(job: Task, block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) : super(2, completion) {
        this.switchId = 21
        this.secondCapture = job
        this.firstCapture = block
    }

    /**
     * Builds body 4, which registers a completion handler on `task` before running `block`.
     */
    constructor(task: CompletionTask, block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) : super(2, completion) {
        this.switchId = 4
        this.secondCapture = task
        this.firstCapture = block
    }

    /**
     * Builds body 8, which runs `block` with a ChannelScope over `channel`.
     */
    constructor(channel: MessageChannel, block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) : super(2, completion) {
        this.switchId = 8
        this.secondCapture = channel
        this.firstCapture = block
    }

    /**
     * Each call gets its own instance from `create`, so label and scratch fields never leak
     * between calls; starting with Result.success(Unit) enters label 0, and the return is either
     * the body's result or COROUTINE_SUSPENDED. The second argument must be a Continuation or the
     * cast fails.
     */
    override fun invoke(param: Any?, completion: Any?): Any? {
        return (create(param, completion as Continuation<*>) as ResumableLambda).invokeSuspend(Result.success(Unit))
    }

    /**
     * Rebuilds an instance for the same `switchId` from the current captures. Ids 2, 7, 10, 12,
     * 13, 14, 17 and 20 do not store the new argument: 10 and 12 take none, and the others keep
     * the `value` captured earlier. Every other id stores the argument into `value` of the copy.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val lambda: ResumableLambda
        when (switchId) {
            0 -> {
                lambda = ResumableLambda(firstCapture, continuation, 0)
                lambda.value = value
            }
            1 -> {
                lambda = ResumableLambda(firstCapture as DataStoreImpl, secondCapture as Function2<Any?, Any?, Any?>, continuation)
                lambda.value = value
            }
            2 -> lambda = ResumableLambda(this.value as WorkItem, firstCapture as Worker, continuation)
            3 -> {
                lambda = ResumableLambda(firstCapture, continuation, 3)
                lambda.value = value
            }
            4 -> {
                lambda = ResumableLambda(secondCapture as CompletionTask, firstCapture as Function2<Any?, Any?, Any?>, continuation)
                lambda.value = value
            }
            5 -> {
                lambda = ResumableLambda(secondCapture as Function3<Any?, Any?, Any?, Any?>, firstCapture as EmitterScope, continuation)
                lambda.value = value
            }
            6 -> {
                lambda = ResumableLambda(secondCapture, firstCapture, continuation, 6)
                lambda.value = value
            }
            7 -> lambda = ResumableLambda(secondCapture, this.value, firstCapture, continuation, 7)
            8 -> {
                lambda = ResumableLambda(secondCapture as MessageChannel, firstCapture as Function2<Any?, Any?, Any?>, continuation)
                lambda.value = value
            }
            9 -> {
                lambda = ResumableLambda(secondCapture, firstCapture, continuation, 9)
                lambda.value = value
            }
            10 -> lambda = ResumableLambda(firstCapture, continuation, 10)
            11 -> {
                lambda = ResumableLambda(secondCapture, firstCapture, continuation, 11)
                lambda.value = value
            }
            12 -> lambda = ResumableLambda(firstCapture, continuation, 12)
            13 -> lambda = ResumableLambda(secondCapture, this.value, firstCapture, continuation, 13)
            14 -> lambda = ResumableLambda(secondCapture, this.value, firstCapture, continuation, 14)
            15 -> {
                lambda = ResumableLambda(secondCapture, firstCapture, continuation, 15)
                lambda.value = value
            }
            16 -> {
                lambda = ResumableLambda(secondCapture, firstCapture, continuation, 16)
                lambda.value = value
            }
            17 -> lambda = ResumableLambda(secondCapture, this.value, firstCapture, continuation, 17)
            18 -> {
                lambda = ResumableLambda(secondCapture, firstCapture, continuation, 18)
                lambda.value = value
            }
            19 -> {
                lambda = ResumableLambda(secondCapture, firstCapture, continuation, 19)
                lambda.value = value
            }
            20 -> lambda = ResumableLambda(
                secondCapture as Function3<Any?, Any?, Any?, Any?>,
                this.value as PointerScope,
                firstCapture as PointerInfo,
                continuation
            )
            else -> {
                lambda = ResumableLambda(secondCapture as Task, firstCapture as Function2<Any?, Any?, Any?>, continuation)
                lambda.value = value
            }
        }
        // The unchecked cast lets `invoke` call `invokeSuspend` directly on the returned instance.
        return lambda as Continuation<Unit>
    }

    /**
     * Dispatches on `switchId` and then on `label`; each branch begins with `result.getOrThrow()`,
     * so a failure delivered on start or resume is rethrown before any work continues.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (switchId) {
            0 -> {
                // Body 0 reads the store's current state, emits its value to the collector, then
                // collects the store's later updates into the same collector.
                val store = firstCapture as DataStoreImpl
                val collector: Collector
                val startState: StoreState
                when (label) {
                    0, 1 -> {
                        val readResult: Any?
                        if (label == 0) {
                            result.getOrThrow()
                            collector = value as Collector
                            value = collector
                            label = 1
                            // The initial read runs on the store scope's context; if it suspends,
                            // label 1 takes `readResult` from the resumed result and reloads the
                            // collector from `value`.
                            readResult = CoroutineHelpers.withContext(store.scope.context(), DataStoreLambda(store, null, 2), this)
                            if (readResult === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        } else {
                            collector = value as Collector
                            readResult = result.getOrThrow()
                        }
                        startState = readResult as StoreState
                        // Only a DataState is emitted. A FailedReadState rethrows its stored
                        // error, and a FinalState ends the body with Unit and no emission.
                        // UninitializedState and VersionState are rejected with
                        // IllegalStateException, and any other type throws
                        // NoWhenBranchMatchedException.
                        if (startState !is DataState) {
                            if (startState is UninitializedState) {
                                throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                            }
                            if (startState is FailedReadState) {
                                throw startState.error
                            }
                            if (startState is FinalState) {
                                return Unit
                            }
                            if (startState is VersionState) {
                                throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                            }
                            throw NoWhenBranchMatchedException()
                        }
                        // The collector and start state are saved before emitting so that label 2
                        // can restore both after a suspended emit.
                        value = collector
                        secondCapture = startState
                        label = 2
                        if (collector.emit(startState.value, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    2 -> {
                        startState = secondCapture as DataState
                        collector = value as Collector
                        result.getOrThrow()
                    }
                    3 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The update flow starts from the cache's state flow, passes through a start
                // stage, a filtering stage and a map stage tied to `startState`, and is wrapped so
                // that DataStoreCompletion runs when collection ends.
                val cachedStates = store.cache.state
                val startAction = DataStoreLambda(store, null, 0)
                val started = FlowStage(startAction, cachedStates)
                val stageAction = StageLambda(2, 3, null)
                val filtered = FlowStage(started, stageAction, 2)
                val mapAction = StateMapLambda(startState, null, 4)
                val mapped = FlowStage(filtered, mapAction, 1)
                val source = SimpleFlow(3, mapped)
                val completion = DataStoreCompletion(store, null)
                val flow = CompletingFlow(source, completion)
                // Both slots are cleared before the final collect because label 3 only needs to
                // return Unit.
                value = null
                secondCapture = null
                label = 3
                // a collector that has already failed rethrows its error instead of collecting
                if (collector is FailedCollector) {
                    throw collector.error
                }
                if (flow.collect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
            1 -> {
                // Body 1 queues an update on the store's actor and returns whatever the actor
                // completes the acknowledgement with.
                val store = firstCapture as DataStoreImpl
                val outcome: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = value as Scope
                        val ack = CoroutineHelpers.newDeferred()
                        val current = store.cache.currentState()
                        // A DataState is reduced to a VersionState carrying only its version; any
                        // other current state is sent as is.
                        val messageState = if (current is DataState) VersionState(current.version) else current
                        val message = UpdateMessage(secondCapture as Function2<Any?, Any?, Any?>, ack, messageState, scope.context())
                        val actor = store.actor
                        // A closed queue throws its close cause, or ChannelClosedException when it
                        // closed normally; any other failed send throws IllegalStateException.
                        val sendResult = (actor.queue as MessageChannel).trySend(message)
                        if (sendResult is ClosedResult) {
                            val cause = sendResult.cause
                            throw cause ?: ChannelClosedException("Channel was closed normally")
                        }
                        if (sendResult is FailedResult) {
                            throw IllegalStateException("Check failed.")
                        }
                        // the first pending message starts the consumer
                        if (((actor.pendingCount as Holder).value as AtomicInteger).getAndIncrement() == 0) {
                            // getAndIncrement returns the count before adding, so with a count of
                            // 0 this message launches the consumer and leaves 1 behind; a second
                            // message arriving before the consumer drains sees 1 and launches
                            // nothing.
                            CoroutineHelpers.launch(actor.scope as Scope, null, null, FlowTaskLambda(actor, null, 29), 3)
                        }
                        label = 1
                        // Awaiting the deferred suspends until the actor completes it, and label 1
                        // returns the resumed value unchanged.
                        outcome = ack.await(this)
                        if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> outcome = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return outcome
            }
            2 -> {
                // Body 2 runs the item's optional onStart, then the worker, then the optional
                // onFinish on both the success and the failure path.
                val item = value as WorkItem
                // Label 3 resumes after onFinish on the success path; label 4 resumes after
                // onFinish on the failure path and rethrows the stored error, unless onFinish
                // itself failed, in which case getOrThrow throws that failure first.
                if (label == 3) {
                    result.getOrThrow()
                    return Unit
                }
                if (label == 4) {
                    val error = secondCapture as Throwable
                    result.getOrThrow()
                    throw error
                }
                if (label != 0 && label != 1 && label != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (label == 0) {
                    result.getOrThrow()
                }
                // The try covers both onStart and the worker, whether they finish directly or on
                // resume, so a failure from either reaches onFinish before it propagates.
                try {
                    if (label == 2) {
                        result.getOrThrow()
                    } else {
                        if (label == 0) {
                            val onStart = item.onStart
                            if (onStart != null) {
                                label = 1
                                if (onStart.invoke(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            }
                        } else {
                            result.getOrThrow()
                        }
                        val worker = firstCapture as Worker
                        label = 2
                        if (worker.run(item, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                } catch (error: Throwable) {
                    // The error is saved in `secondCapture` before onFinish runs, so it can still
                    // be rethrown if onFinish suspends; with no onFinish it is rethrown at once.
                    val onFinish = item.onFinish
                    if (onFinish != null) {
                        secondCapture = error
                        label = 4
                        if (onFinish.invoke(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    throw error
                }
                // Without an onFinish the success path ends here; otherwise onFinish runs under
                // label 3.
                val onFinish = item.onFinish ?: return Unit
                label = 3
                if (onFinish.invoke(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
            3 -> {
                // Body 3 loads a list from the source's loader, starts the source's job, and emits
                // the items one by one.
                val source = firstCapture as ItemStream
                val collector: Collector
                val iterator: Iterator<*>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        collector = value as Collector
                        val loader = source.loader as ListLoader
                        value = collector
                        label = 1
                        val loaded = loader.load(this)
                        if (loaded === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        val items = loaded as List<*>
                        (source.job as StartableTask).start()
                        iterator = items.iterator()
                    }
                    1 -> {
                        collector = value as Collector
                        val items = result.getOrThrow() as List<*>
                        (source.job as StartableTask).start()
                        iterator = items.iterator()
                    }
                    2 -> {
                        // Label 2 resumes mid-iteration: the saved iterator keeps its position, so
                        // the loop continues with the next item rather than restarting.
                        iterator = secondCapture as Iterator<*>
                        collector = value as Collector
                        result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    // Collector and iterator are saved before every emit; with three items and a
                    // suspension on the second emit, the resume continues with the third.
                    value = collector
                    secondCapture = iterator
                    label = 2
                    if (collector.emit(item, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            4 -> {
                // Body 4 registers a CompletionLambda holding the invocation scope on the task,
                // then runs the block with that scope; label 1 only checks the block's result.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = value
                        (secondCapture as CompletionTask).invokeOnCompletion(CompletionLambda(5, scope))
                        val block = firstCapture as Function2<Any?, Any?, Any?>
                        label = 1
                        if (block.invoke(scope, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            5 -> {
                // Body 5 calls the block with the captured emitter and the invocation argument,
                // and finishes when the block does.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val item = value
                        val block = secondCapture as Function3<Any?, Any?, Any?, Any?>
                        val emitter = firstCapture
                        label = 1
                        if (block.invoke(emitter, item, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            6 -> {
                // Body 6 turns the captured channel into a flow and collects it with a
                // ForwardingCollector built from `firstCapture` and the invocation scope.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = value
                        val flow = FlowFactory.fromChannel(secondCapture as MessageChannel)
                        val collector = ForwardingCollector(8, firstCapture, scope, false)
                        label = 1
                        if (flow.collect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            7 -> {
                // Body 7 applies one PageEvent to a PagingDataPresenter. The nested labeled runs
                // act as jump targets: leaving insertApplied goes to insert load-state and hint
                // handling, leaving dropStart applies a drop, leaving dropApplied updates load
                // states after a drop, and leaving finish notifies listeners.
                run finish@{
                    run dropApplied@{
                        run dropStart@{
                            run insertApplied@{
                                when (label) {
                                    0 -> {
                                        result.getOrThrow()
                                        val event = secondCapture as PageEvent
                                        val isInsert = event is InsertEvent
                                        if (isInsert) {
                                            val insert = event as InsertEvent
                                            // A REFRESH insert replaces the whole list through
                                            // presentNewList and then jumps straight to listener
                                            // notification, skipping the incremental apply.
                                            if (insert.loadType == LoadType.REFRESH) {
                                                val presenter = value as PagingDataPresenter
                                                val pages = insert.pages
                                                val leadingCount = insert.leadingCount
                                                val trailingCount = insert.trailingCount
                                                val primaryStates = insert.primaryStates
                                                val secondaryStates = insert.secondaryStates
                                                val hintReceiver = (firstCapture as PageSource).hintReceiver
                                                label = 2
                                                if (PagingDataPresenter.presentNewList(
                                                        presenter, pages, leadingCount, trailingCount, true,
                                                        primaryStates, secondaryStates, hintReceiver, this
                                                    ) === COROUTINE_SUSPENDED
                                                ) {
                                                    return COROUTINE_SUSPENDED
                                                }
                                                return@finish
                                            }
                                        }
                                        // For any other insert, the body first yields once if the
                                        // presenter's shouldYield flag is set, resuming at label
                                        // 3, and then falls through to the apply step below.
                                        if (isInsert) {
                                            if ((value as PagingDataPresenter).shouldYield.value as Boolean) {
                                                label = 3
                                                if (CoroutineHelpers.yieldNow(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                                            }
                                        } else if (event is DropEvent) {
                                            if ((value as PagingDataPresenter).shouldYield.value as Boolean) {
                                                label = 5
                                                if (CoroutineHelpers.yieldNow(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                                            }
                                            return@dropStart
                                        } else {
                                            // Any event that is neither insert nor drop only
                                            // updates load states when it is a StatusEvent, and it
                                            // does not reach the listener loop's insert/drop
                                            // condition.
                                            if (event is StatusEvent) {
                                                val collection = (value as PagingDataPresenter).combinedLoadStatesCollection
                                                collection.set(event.primaryStates, event.secondaryStates)
                                            }
                                            return@finish
                                        }
                                    }
                                    // These labels resume after presentNewList and need only
                                    // propagate its result before notification.
                                    1, 2 -> {
                                        result.getOrThrow()
                                        return@finish
                                    }
                                    3 -> result.getOrThrow()
                                    4 -> {
                                        result.getOrThrow()
                                        return@insertApplied
                                    }
                                    5 -> {
                                        result.getOrThrow()
                                        return@dropStart
                                    }
                                    6 -> {
                                        result.getOrThrow()
                                        return@dropApplied
                                    }
                                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                }
                                // Applies the insert to the page store, then publishes a fresh
                                // snapshot of the holder's source into its state so observers see
                                // the new contents.
                                val presenter = value as PagingDataPresenter
                                presenter.pageStore.apply(secondCapture as PageEvent)
                                label = 4
                                val holder = presenter.snapshotHolder
                                val snapshot = holder.source.snapshot()
                                holder.state.value = snapshot
                            }
                            // The insert's load states are recorded first and then read back from
                            // the state flow, so the primary states checked below are the ones
                            // just set; a null there is an error.
                            val collection = (value as PagingDataPresenter).combinedLoadStatesCollection
                            val inserted = secondCapture as InsertEvent
                            collection.set(inserted.primaryStates, inserted.secondaryStates)
                            var loadStates: LoadStates? = null
                            val combined = ((value as PagingDataPresenter).combinedLoadStatesCollection.stateFlow as StateFlowView).source.value as CombinedStates?
                            if (combined != null) {
                                loadStates = combined.primary
                            }
                            if (loadStates == null) {
                                throw IllegalStateException("PagingDataPresenter.combinedLoadStatesCollection.stateFlow should not hold null CombinedLoadStates after Insert event.")
                            }
                            val prependComplete = loadStates.prepend.complete
                            val appendComplete = loadStates.append.complete
                            val event = secondCapture as InsertEvent
                            val loadType = event.loadType
                            // A hint is skipped only when the insert is at an end that already
                            // reports complete: for APPEND with append.complete true,
                            // shouldSendHint is false, hintPending is cleared and no hint is sent.
                            val shouldSendHint = !(loadType == LoadType.PREPEND && prependComplete || loadType == LoadType.APPEND && appendComplete)
                            val allPagesEmpty = event.pages.all { it.items.isEmpty() }
                            val presenter = value as PagingDataPresenter
                            if (!shouldSendHint) {
                                presenter.hintPending = false
                                return@finish
                            }
                            // When no hint is pending and the inserted pages hold items, nothing
                            // more happens; if every page is empty, the body continues toward
                            // sending a hint even when none was pending.
                            if (!presenter.hintPending && !allPagesEmpty) {
                                return@finish
                            }
                            if (!allPagesEmpty) {
                                // the last accessed index is still inside the loaded range
                                val store = presenter.pageStore
                                // With startOffset 10 and count 20, any lastIndex from 10 to 30
                                // inclusive counts as covered, so the pending flag is cleared
                                // without sending a hint.
                                if (presenter.lastIndex >= store.startOffset && presenter.lastIndex <= store.startOffset + store.count) {
                                    presenter.hintPending = false
                                    return@finish
                                }
                            }
                            // Otherwise the hint for lastIndex goes to the receiver when one is
                            // set, and hintPending keeps its current value.
                            val hintReceiver = presenter.hintReceiver
                            if (hintReceiver != null) {
                                hintReceiver.accept(presenter.pageStore.hintFor(presenter.lastIndex))
                            }
                            return@finish
                        }
                        // The drop is applied to the page store and a new snapshot is published,
                        // in the same way as for inserts.
                        val presenter = value as PagingDataPresenter
                        presenter.pageStore.apply(secondCapture as PageEvent)
                        label = 6
                        val holder = presenter.snapshotHolder
                        val snapshot = holder.source.snapshot()
                        holder.state.value = snapshot
                    }
                    // The drop's load type ordinal selects which copyWith variant rewrites the
                    // primary states; ordinals other than 0, 1 and 2 throw
                    // NoWhenBranchMatchedException.
                    val collection = (value as PagingDataPresenter).combinedLoadStatesCollection
                    val loadType = (secondCapture as DropEvent).loadType
                    val states = collection.mutableState as StateCell
                    // Compare-and-set loop: if another writer changes the cell between the read
                    // and compareAndSet, the update is recomputed from the new value. Listeners
                    // are told only when the computed value differs, and hintPending is cleared
                    // whether or not anything changed.
                    while (true) {
                        val current = states.value
                        val combined = current as CombinedStates?
                        val primary = combined?.primary ?: LoadStates.DEFAULT
                        val secondary = combined?.secondary
                        val updatedPrimary = when (loadType.ordinal) {
                            0 -> LoadStates.copyWith(primary, 6)
                            1 -> LoadStates.copyWith(primary, 5)
                            2 -> LoadStates.copyWith(primary, 3)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val updated = CombinedLoadStatesCollection.computeNew(combined, updatedPrimary, secondary)
                        if (combined != updated) {
                            if (!states.compareAndSet(current, updated)) {
                                continue
                            }
                            for (listener in collection.listeners as Iterable<Function1<Any?, Any?>>) {
                                listener.invoke(updated)
                            }
                        }
                        (value as PagingDataPresenter).hintPending = false
                        break
                    }
                }
                // Presenter listeners run after every insert, including a refresh, and after every
                // drop, but not after status or other events.
                val event = secondCapture as PageEvent
                if (event is InsertEvent || event is DropEvent) {
                    for (listener in (value as PagingDataPresenter).listeners as Iterable<Function0<Any?>>) {
                        listener.invoke()
                    }
                }
                return Unit
            }
            8 -> {
                // Body 8 wraps the invocation scope and the captured channel into a ChannelScope
                // and runs the block with it.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val channelScope = ChannelScope(value as Scope, secondCapture as MessageChannel)
                        val block = firstCapture as Function2<Any?, Any?, Any?>
                        label = 1
                        if (block.invoke(channelScope, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            9 -> {
                // Body 9 runs the block only if the gate admits the current job, and exits the
                // gate after the block in both the success and the failure case.
                val gate = (secondCapture as Holder).value as JobGate
                lateinit var job: Task
                run released@{
                    lateinit var error: Throwable
                    run failed@{
                        val acquired: Any?
                        when (label) {
                            0 -> {
                                result.getOrThrow()
                                // The job comes from the invocation scope's context under
                                // TaskKey.KEY; a scope without one throws IllegalStateException.
                                val element = (value as Scope).context()[TaskKey.KEY]
                                    ?: throw IllegalStateException("Internal error. coroutineScope should've created a job.")
                                job = element as Task
                                value = job
                                label = 1
                                acquired = gate.tryEnter(job, this)
                                if (acquired === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            }
                            1 -> {
                                job = value as Task
                                acquired = result.getOrThrow()
                            }
                            // Label 2 resumes after a suspended block: success goes to the normal
                            // exit, and a failure is captured and sent to the exit-then-rethrow
                            // path.
                            2 -> {
                                job = value as Task
                                try {
                                    result.getOrThrow()
                                    return@released
                                } catch (e: Throwable) {
                                    error = e
                                    return@failed
                                }
                            }
                            3 -> {
                                result.getOrThrow()
                                return Unit
                            }
                            // Label 4 resumes after the gate exit on the failure path and rethrows
                            // the saved error; a failure of the exit itself surfaces first from
                            // getOrThrow.
                            4 -> {
                                val e = value as Throwable
                                result.getOrThrow()
                                throw e
                            }
                            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        // When tryEnter yields false, the body ends without running the block or
                        // calling exit.
                        if (!(acquired as Boolean)) {
                            return Unit
                        }
                        try {
                            val block = firstCapture as Function1<Any?, Any?>
                            value = job
                            label = 2
                            // A block that finishes without suspending goes straight to the normal
                            // exit below.
                            if (block.invoke(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            return@released
                        } catch (e: Throwable) {
                            error = e
                        }
                    }
                    // release the gate, then rethrow the block's failure
                    value = error
                    label = 4
                    // If exit finishes without suspending, the error is thrown at once; otherwise
                    // label 4 rethrows it after resume.
                    if (gate.exit(job, this) !== COROUTINE_SUSPENDED) {
                        throw error
                    }
                    return COROUTINE_SUSPENDED
                }
                // On success, `value` is cleared and label 3 only checks the exit result before
                // returning Unit.
                value = null
                label = 3
                if (gate.exit(job, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
            10 -> {
                // Body 10 drains a channel. For each element received, it clears the apply
                // scheduler's pending flag and checks the global snapshot for modifications under
                // the manager's lock, advancing it when there are any. When draining stops, it
                // cancels the channel.
                var cause: CancellationException? = null
                val channel: CancellableChannel
                var failure: Throwable? = null
                lateinit var cursor: ChannelCursor
                var hasNext: Any? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val source = firstCapture as MessageChannel
                        channel = source
                        try {
                            cursor = ChannelCursor(source)
                            secondCapture = channel
                            value = cursor
                            label = 1
                            // hasNext may suspend; the cursor and channel are saved so that label
                            // 1 can resume with the element-available result.
                            hasNext = cursor.hasNext(this)
                            if (hasNext === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    1 -> {
                        cursor = value as ChannelCursor
                        channel = secondCapture as CancellableChannel
                        try {
                            hasNext = result.getOrThrow()
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The loop stops when hasNext reports false or when any step fails; each failure
                // is recorded and breaks out, so control always reaches channel cancellation.
                while (failure == null) {
                    var pending = false
                    try {
                        if (!(hasNext as Boolean)) {
                            break
                        }
                        cursor.next()
                        ApplyScheduler.pending.set(false)
                        // Only a non-null, non-empty modified set marks work as pending; the check
                        // runs under SnapshotManager.LOCK, while advance runs after the lock is
                        // released.
                        synchronized(SnapshotManager.LOCK) {
                            val modified = SnapshotManager.globalSnapshot.modified
                            if (modified != null && modified.isNotEmpty()) {
                                pending = true
                            }
                        }
                    } catch (e: Throwable) {
                        failure = e
                        break
                    }
                    if (pending) {
                        try {
                            SnapshotManager.advance()
                        } catch (e: Throwable) {
                            failure = e
                            break
                        }
                    }
                    try {
                        secondCapture = channel
                        value = cursor
                        label = 1
                        hasNext = cursor.hasNext(this)
                        if (hasNext === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } catch (e: Throwable) {
                        failure = e
                        break
                    }
                }
                // On normal exhaustion the channel is cancelled with a null cause.
                if (failure == null) {
                    channel.cancel(null)
                    return Unit
                }
                val error: Throwable = failure
                // The failure is rethrown inside try/finally so that the channel is cancelled
                // before it propagates. A CancellationException becomes the cause directly; any
                // other failure is wrapped in a new CancellationException whose cause is the
                // original.
                try {
                    throw error
                } finally {
                    if (error is CancellationException) {
                        cause = error
                    }
                    if (cause == null) {
                        cause = CancellationException("Channel was consumed, consumer had failed")
                        cause.initCause(error)
                    }
                    channel.cancel(cause)
                }
            }
            11 -> {
                // Body 11 collects a snapshot flow over a ReaderLambda of the tracked object,
                // passing each value to a CapturingCollector built from the scope, the tracked
                // object and `firstCapture`.
                val tracked = secondCapture
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = value
                        val flow = SnapshotFlows.snapshotFlow(ReaderLambda(15, tracked))
                        val collector = CapturingCollector(scope, tracked, firstCapture, 5)
                        label = 1
                        if (flow.collect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            12 -> {
                // Body 12 registers read observation of the node's readBlock through the shared
                // observer, then under the node's mutex stores the state's current value and hands
                // it to any waiting continuation.
                var node = firstCapture as ObservedNode
                val mutex: SuspendingMutex
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        (ObserverHolder.OBSERVER.value as ReadObserver).observeReads(node, ObserverHolder.ON_CHANGE, node.readBlock)
                        mutex = node.mutex
                        secondCapture = mutex
                        value = node
                        label = 1
                        // When the lock is acquired only after suspending, label 1 restores the
                        // node and mutex from the saved slots.
                        if (mutex.lock(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        node = value as ObservedNode
                        mutex = secondCapture as SuspendingMutex
                        result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The waiter is cleared after being resumed so that later runs do not resume it
                // again; the finally block releases the mutex even when the resume throws.
                try {
                    node.lastValue = node.state.value
                    val waiter = node.waiter
                    if (waiter != null) {
                        waiter.resumeWith(Result.success(node.state.value))
                    }
                    node.waiter = null
                } finally {
                    mutex.unlock(null)
                }
                return Unit
            }
            13 -> {
                // Body 13 emits the captured interaction to the emitter, then disposes the
                // captured handle when there is one.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val source = secondCapture
                        val interaction = value
                        label = 1
                        if ((source as InteractionEmitter).emit(interaction, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Disposal runs only once the emit has completed; a failed emit propagates from
                // getOrThrow before this point.
                val handle = firstCapture as Disposable?
                handle?.dispose()
                return Unit
            }
            14 -> {
                // Body 14 follows the same emit-then-dispose sequence as body 13.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val source = secondCapture
                        val interaction = value
                        label = 1
                        if ((source as InteractionEmitter).emit(interaction, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val handle = firstCapture as Disposable?
                handle?.dispose()
                return Unit
            }
            15 -> {
                // Body 15 collects a snapshot flow over a StateReader of the source and forwards
                // each value through a ForwardingCollector built from `firstCapture` and the
                // invocation scope.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = value
                        val source = secondCapture
                        val flow = SnapshotFlows.snapshotFlow(StateReader(source, 5))
                        val collector = ForwardingCollector(10, firstCapture, scope, false)
                        label = 1
                        if (flow.collect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            16 -> {
                // Body 16 keeps the node's inProgress flag true while the block runs with the
                // invocation scope; the flag is reset to false on success and on failure, whether
                // the failure is thrown directly or delivered on resume.
                val inProgress = (secondCapture as GestureNode).inProgress
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = value
                        inProgress.value = true
                        try {
                            val block = firstCapture as Function2<Any?, Any?, Any?>
                            label = 1
                            if (block.invoke(scope, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        } catch (e: Throwable) {
                            inProgress.value = false
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            inProgress.value = false
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                inProgress.value = false
                return Unit
            }
            17 -> {
                // Body 17 wraps body 16 around the captured block and runs it through MutateLambda
                // with the given priority, the node's mutation lock and its receiver, so
                // inProgress covers only the time the mutation actually runs.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val node = secondCapture as GestureNode
                        val lock = node.mutationLock
                        val receiver = node.receiver
                        val priority = value as MutationPriority
                        val block = ResumableLambda(node, firstCapture, null, 16)
                        label = 1
                        if (CoroutineHelpers.scoped(MutateLambda(priority, lock, block, receiver, null), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            18 -> {
                // Body 18 calls the gesture handler with a PairLambda that pairs the invocation
                // target with the captured session.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val target = value
                        val handler = secondCapture as GestureHandler
                        val session = firstCapture
                        val callback = PairLambda(10, target, session)
                        label = 1
                        if (handler.invoke(callback, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            19 -> {
                // The session's scope is set before the block runs, so the block sees the current
                // scope when it is invoked with the session's target.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = value as GestureScope
                        val session = secondCapture as GestureSession
                        session.scope = scope
                        val block = firstCapture as Function2<Any?, Any?, Any?>
                        val target = session.target
                        label = 1
                        if (block.invoke(target, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            20 -> {
                // Body 20 packs the pointer's position into a PackedOffset and calls the block
                // with the captured scope and that offset.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val block = secondCapture as Function3<Any?, Any?, Any?, Any?>
                        val scope = value
                        val position = (firstCapture as PointerInfo).position
                        val offset = PackedOffset(position)
                        label = 1
                        if (block.invoke(scope, offset, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                // Id 21, and any other id outside 0..20, waits for the captured Task to finish and
                // then runs the block with the invocation scope, which is kept in `value` across
                // the join and cleared before the block runs.
                val scope: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        scope = value
                        val job = secondCapture as Task
                        value = scope
                        label = 1
                        if (job.join(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        scope = value
                        result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val block = firstCapture as Function2<Any?, Any?, Any?>
                value = null
                label = 2
                if (block.invoke(scope, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
        }
    }
}
