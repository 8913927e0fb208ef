package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.tasks.ViewModelLoadTask
import kotlinx.coroutines.launch

/** Runs a search of the library for a query into the view model's results, in its scope. */
class SearchHandler(private val viewModel: SearchViewModel) {
    fun submit(query: String) {
        viewModel.viewModelScope.launch { ViewModelLoadTask.load(viewModel.results, null) { fetchItems("", query)?.items.orEmpty() } }
    }
}
