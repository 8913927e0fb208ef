package app.ui.screen;

import app.prefs.ItemRepository;
import app.viewmodel.MainViewModel;
import continuation.Resumable;
import coroutines.Launcher;
import coroutines.TaskScope;
import runtime.IntStateHolder;
import runtime.SearchJob;
import runtime.StateHolder;
import suspend.SuspendBlock;
import suspension.SuspendState;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that starts a search for a fixed query; the captured states are passed on to the
 * launched SearchJob.
 */
public final class SearchQueryCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {
    public final ItemRepository api;
    public final IntStateHolder filterState;
    public final List items;
    public final StateHolder pageState;
    public final String query;
    public final StateHolder queryState;
    public Object scope;
    public final IntStateHolder sortState;
    public final MainViewModel viewModel;

    public SearchQueryCoroutine(String str, MainViewModel mainViewModel, ItemRepository itemRepository, List list, StateHolder stateHolder, IntStateHolder intStateHolder, IntStateHolder intStateHolder2, StateHolder stateHolder2, Resumable resumable) {
        super(2, resumable);
        this.query = str;
        this.viewModel = mainViewModel;
        this.api = itemRepository;
        this.items = list;
        this.queryState = stateHolder;
        this.filterState = intStateHolder;
        this.sortState = intStateHolder2;
        this.pageState = stateHolder2;
    }

    @Override
    public final Resumable create(Object obj, Resumable resumable) {
        IntStateHolder stateHolder = this.sortState;
        StateHolder stateHolder2 = this.pageState;
        SearchQueryCoroutine coroutine = new SearchQueryCoroutine(this.query, this.viewModel, this.api, this.items, this.queryState, this.filterState, stateHolder, stateHolder2, resumable);
        // The scope is stored on the fresh instance because invokeSuspend reads it as its
        // TaskScope.
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SearchQueryCoroutine coroutine = (SearchQueryCoroutine) create((TaskScope) p1, (Resumable) p2);
        Unit result = Unit.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        TaskScope coroutineScope = (TaskScope) this.scope;
        // Rethrows if the coroutine was resumed with a failure before any work starts.
        ResultKt.throwOnFailure(obj);

        String str = this.query;

        // An empty query does nothing: no series load and no search job.
        if (str.length() > 0) {
            this.viewModel.loadSeries(str);
            // The search runs as a separate child job in the same scope, so this block returns
            // without waiting for results.
            Launcher.launch(coroutineScope, null, null, new SearchJob(this.api, str, this.items, this.queryState, this.filterState, this.sortState, this.pageState, null, 2), 3);
        }

        return Unit.INSTANCE;
    }
}
