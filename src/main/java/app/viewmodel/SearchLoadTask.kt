package app.viewmodel

import app.tasks.ViewModelLoadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * What an empty search query loads into the search results: the view model's default list (its load 8, the christmas
 * collection). It is the search's load now, so a query's load still running is cancelled.
 */
class SearchLoadTask(private val viewModel: SearchViewModel, completion: ca.c_2?, variant: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        // The scope's own Job is registered, so a later query's submit cancels this default load.
        viewModel.searchHandler.replace((scope as CoroutineScope).coroutineContext[Job])
        return ViewModelLoadTask(viewModel, null, 8).invoke(scope, completion)
    }
}
