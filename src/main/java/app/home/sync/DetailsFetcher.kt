/*
 * Fetches detail data for the id in argument, picked by mode: 0 loads similar movies, 1 loads
 * similar series, and any other value loads full series details. is4k picks the 4k endpoints for
 * the first two modes and is passed through to the third. The untyped viewModel is cast per mode
 * before any try block, to HomeViewModel for 0 and 1 and to MainViewModel otherwise, so a
 * mismatched pairing throws out of run. Results go into the view model's state holders.
 */
package app.home.sync

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.MainViewModel
import kotlinx.coroutines.launch

/**
 * Fetcher: 3 modes for fetching movie/series detail data.
 */
class DetailsFetcher(
    private val mode: Int,
    private val argument: String,
    private val viewModel: ViewModel,
    private val is4k: Boolean
) {
    suspend fun run() {
        when (mode) {
            0 -> {
                // Similar Movies for a given movie
                val vm = viewModel as HomeViewModel
                try {
                    // This id is marked as the latest before the call so the checks below can drop
                    // stale replies: if A is requested and then B, A's reply finds lastMovieId
                    // equal to B and is discarded.
                    vm.lastMovieId = argument
                    val result = if (is4k)
                        com.example.jellyclient2025.api.BackendRetrofitClient.api.getSimilarMovies4k(argument)
                    else
                        com.example.jellyclient2025.api.BackendRetrofitClient.api.getSimilarMovies(argument)
                    // Only stored when no newer movie has been requested meanwhile
                    if (vm.lastMovieId == argument) vm.similarMovies.value = result.items
                } catch (e: Exception) {
                    // Only clear when no newer movie has been requested meanwhile
                    if (vm.lastMovieId == argument) {
                        vm.similarMovies.value = emptyList()
                    }
                }
            }
            1 -> {
                // Similar Series for a given series
                val vm = viewModel as HomeViewModel
                val stateFlow = vm.similarSeries
                // A different series clears the previous list at once, so old items are not shown
                // while loading; requesting the same id again keeps the list until the reply
                // arrives.
                if (argument != vm.lastSeriesId) {
                    stateFlow.value = emptyList()
                }
                vm.lastSeriesId = argument
                try {
                    val result = if (is4k)
                        com.example.jellyclient2025.api.BackendRetrofitClient.api.getSimilarSeries4k(argument)
                    else
                        com.example.jellyclient2025.api.BackendRetrofitClient.api.getSimilarSeries(argument)
                    if (vm.lastSeriesId == argument) stateFlow.value = result.items
                } catch (e: Exception) {
                    // Only clear when no newer series has been requested meanwhile
                    if (vm.lastSeriesId == argument) {
                        stateFlow.value = emptyList()
                    }
                }
            }
            else -> {
                // Full series details
                val vm = viewModel as MainViewModel
                val stateFlow = vm.seriesDetails
                // refreshing stays true for the whole call, and the finally block resets it on
                // success and failure alike.
                vm.refreshing.value = true
                vm.seriesCache.value = null
                try {
                    val result = vm.api.getSeriesFullDetails(argument, is4k)
                    stateFlow.value = result
                    // The cache fetch is launched rather than awaited, so run returns without
                    // waiting for it, and it starts only after the details loaded.
                    vm.viewModelScope.launch { com.example.jellyclient2025.data.AppCache.seriesFetch(format = "series", client = vm, seriesId = argument) }
                } catch (e: Exception) {
                    Log.e("HomeBackendVM", "❌ Fehler beim Laden der Serien-Details: ${e.message}")
                    stateFlow.value = null
                } finally {
                    vm.refreshing.value = false
                }
            }
        }
    }
}
