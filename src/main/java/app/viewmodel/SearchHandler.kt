package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.tasks.ViewModelLoadTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs a search of the library for a query into the view model's results, in its scope; the latest query's load wins. */
class SearchHandler(private val viewModel: SearchViewModel) {
    private var running: Job? = null

    /** Makes [job] the search's load, cancelling the one still running. */
    fun replace(job: Job?) {
        // Cancelling the older load keeps a slow earlier query from overwriting a newer one's
        // results.
        running?.cancel()
        running = job
    }

    fun submit(query: String) {
        // Searched with an empty userId; a null answer gives an empty list.
        replace(viewModel.viewModelScope.launch { ViewModelLoadTask.load(viewModel.results, null) { fetchItems("", query)?.items.orEmpty() } })
    }
}
