package app.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.example.jellyclient2025.api.BackendRetrofitClient
import kotlinx.coroutines.launch

/** Runs a search of the library for a query into the view model's results, in its scope. */
class SearchHandler(private val viewModel: SearchViewModel) {
    fun submit(query: String) {
        viewModel.viewModelScope.launch {
            try {
                viewModel.results.value = BackendRetrofitClient.api.fetchItems("", query)?.items.orEmpty()
            } catch (e: Exception) {
                Log.e("SearchHandler", "Suche fehlgeschlagen: ${e.message}")
            }
        }
    }
}
