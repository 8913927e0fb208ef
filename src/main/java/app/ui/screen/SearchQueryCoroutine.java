/*
 * Suspendable block that starts a series search for a query. For a non-empty query it asks the
 * view model to load series and then launches a SearchJob in the same coroutine scope. That job
 * receives the repository, the query, the items list and the query, filter, sort and page state
 * holders. create copies every captured field into a new instance and stores the scope, and invoke
 * builds one such instance and runs its body once.
 */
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

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchQueryCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {
    public final ItemRepository repository;
    public final IntStateHolder filterState;
    public final List items;
    public final StateHolder pageState;
    public final String query;
    public final StateHolder queryState;
    /**
     * Set only by create; invokeSuspend casts it to TaskScope, so it must be set through create
     * before the body runs.
     */
    public Object scope;
    public final IntStateHolder sortState;
    public final MainViewModel viewModel;

    public SearchQueryCoroutine(String query, MainViewModel viewModel, ItemRepository repository, List items, StateHolder queryState, IntStateHolder filterState, IntStateHolder sortState, StateHolder pageState, Resumable completion) {
        super(2, completion);
        this.query = query;
        this.viewModel = viewModel;
        this.repository = repository;
        this.items = items;
        this.queryState = queryState;
        this.filterState = filterState;
        this.sortState = sortState;
        this.pageState = pageState;
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        SearchQueryCoroutine coroutine = new SearchQueryCoroutine(this.query, this.viewModel, this.repository, this.items, this.queryState, this.filterState, this.sortState, this.pageState, completion);
        // The receiver scope is stored on the copy so invokeSuspend can launch the follow-up job
        // in it.
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SearchQueryCoroutine coroutine = (SearchQueryCoroutine) create((TaskScope) scope, (Resumable) completion);
        Unit result = Unit.INSTANCE;
        // The body's return value is discarded; invoke always answers Unit.
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        TaskScope coroutineScope = (TaskScope) this.scope;
        // Rethrows if the incoming result is a failure, before any work starts.
        ResultKt.throwOnFailure(result);

        String str = this.query;

        // An empty query does nothing: no series load and no job launched.
        if (str.length() > 0) {
            this.viewModel.loadSeries(str);
            // The SearchJob is launched after loadSeries in the same scope that runs this block.
            Launcher.launch(coroutineScope, null, null, new SearchJob(this.repository, str, this.items, this.queryState, this.filterState, this.sortState, this.pageState, null, 2), 3);
        }

        return Unit.INSTANCE;
    }
}
