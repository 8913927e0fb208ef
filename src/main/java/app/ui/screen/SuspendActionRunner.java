/*
 * Runs one of five small suspendable actions, chosen by kind, against a target whose type depends
 * on kind. Kind 0 calls a function, and kind 1 submits a search query or, when it is empty,
 * launches a load task. Kind 2 trims a disk cache and rebuilds it when its operation count is
 * high, and kind 3 only touches its source. The default kind stores and returns a combined value.
 * create clones the runner with the same target and kind, and invoke builds that clone and runs
 * its body once.
 */
package app.ui.screen;

import androidx.lifecycle.ViewModelKt;
import app.viewmodel.SearchLoadTask;
import app.viewmodel.SearchViewModel;
import buffers.BufferFactory;
import combine.Combiner;
import continuation.Resumable;
import coroutines.Launcher;
import diskcache.DiskCache;
import flows.Collector;
import observe.ObservedSource;
import sinks.DiscardingSink;
import suspend.SuspendBlock;
import coroutines.TaskScope;
import valuecache.DerivedValue;

import java.io.IOException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SuspendActionRunner extends SuspendBlock implements Function2<Object, Object, Object> {
    /**
     * 0 to 3 pick their own action; any other value behaves as 4.
     */
    public final int kind;
    public final Object target;

    public SuspendActionRunner(Object target, Resumable completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        switch (this.kind) {
            case 0:
                // The receiver value is not stored; only target and kind carry over to the clone.
                return new SuspendActionRunner((Function0<?>) this.target, completion, 0);
            case 1:
                return new SuspendActionRunner((SearchViewModel) this.target, completion, 1);
            case 2:
                return new SuspendActionRunner((DiskCache) this.target, completion, 2);
            case 3:
                return new SuspendActionRunner((ObservedSource) this.target, completion, 3);
            default:
                // Any unlisted kind is normalised to 4 on the clone.
                return new SuspendActionRunner((DerivedValue) this.target, completion, 4);
        }
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        SuspendActionRunner coroutine;

        switch (this.kind) {

            case 0:
                coroutine = (SuspendActionRunner) create((TaskScope) receiver, (Resumable) completion);
                Unit unit = Unit.INSTANCE;
                // Kinds 0, 1 and 3 discard the body's result and return Unit; kinds 2 and 4 return
                // what invokeSuspend produces.
                coroutine.invokeSuspend(unit);
                return unit;

            case 1:
                coroutine = (SuspendActionRunner) create((TaskScope) receiver, (Resumable) completion);
                Unit unit2 = Unit.INSTANCE;
                coroutine.invokeSuspend(unit2);
                return unit2;

            case 2:
                return ((SuspendActionRunner) create((TaskScope) receiver, (Resumable) completion)).invokeSuspend(Unit.INSTANCE);

            case 3:
                // Kind 3 is the only case whose receiver is cast to a Collector instead of a
                // TaskScope.
                coroutine = (SuspendActionRunner) create((Collector) receiver, (Resumable) completion);
                Unit unit3 = Unit.INSTANCE;
                coroutine.invokeSuspend(unit3);
                return unit3;

            default:
                return ((SuspendActionRunner) create((TaskScope) receiver, (Resumable) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {

            case 0:
                ResultKt.throwOnFailure(result);

                ((Function0<?>) this.target).invoke();

                return Unit.INSTANCE;

            case 1:
                ResultKt.throwOnFailure(result);

                SearchViewModel search = (SearchViewModel) this.target;

                // A non-empty query goes straight to the search handler; an empty one launches a
                // SearchLoadTask in the view model's scope.
                if (search.query.length() > 0) {
                    search.searchHandler.submit(search.query);
                } else {
                    Launcher.launch(ViewModelKt.getViewModelScope(search), null, null, new SearchLoadTask(search, null, 2), 3);
                }

                return Unit.INSTANCE;

            case 2:
                ResultKt.throwOnFailure(result);

                DiskCache cache = (DiskCache) this.target;

                // All cache checks and changes happen under the cache's monitor, so they do not
                // interleave with other code that synchronizes on it.
                synchronized (cache) {

                    // An uninitialized or closed cache is left untouched and the block still
                    // returns Unit.
                    if (cache.initialized && !cache.closed) {

                        try {
                            cache.trim();
                        } catch (IOException e) {
                            // A trim failure is recorded instead of thrown, and the rebuild check
                            // below still runs because it has its own try.
                            cache.trimFailed = true;
                        }

                        try {
                            // Rebuild only once at least 2000 operations have been counted; below
                            // that only the trim runs.
                            if (cache.operationCount >= 2000) {
                                cache.rebuild();
                            }
                        } catch (IOException e) {
                            cache.rebuildFailed = true;
                            // After a failed rebuild the writer is replaced by a buffer over a
                            // DiscardingSink, so later writes through it are not written to the
                            // cache.
                            cache.writer = BufferFactory.buffer(new DiscardingSink());
                        }
                    }

                    return Unit.INSTANCE;
                }

            case 3:
                ResultKt.throwOnFailure(result);

                ObservedSource source = (ObservedSource) this.target;

                // getClass only forces a NullPointerException if the source is null; nothing else
                // is done with it.
                source.getClass();

                return Unit.INSTANCE;

            default:
                ResultKt.throwOnFailure(result);

                DerivedValue derived = (DerivedValue) this.target;

                // The combined value is stored on the target and also returned as this block's
                // result.
                return derived.result = Combiner.compute(derived.first, derived.second);
        }
    }
}
