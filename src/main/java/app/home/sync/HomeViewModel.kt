package app.home.sync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.jellyclient2025.api.BackendApi
import com.example.jellyclient2025.api.BackendRetrofitClient
import com.example.jellyclient2025.api.JellyfinItemDetailFull
import home.HomeRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The home rows of the signed-in user: continue watching, favourites, similar movies and series,
 * and the items of a library query. Each call runs its loader or fetcher in this view model's scope.
 */
class HomeViewModel(private val session: SessionViewModel) : ViewModel(), HomeRepository {
    val continueWatching = MutableStateFlow<List<JellyfinItemDetailFull>>(emptyList())
    val favorites = MutableStateFlow<List<JellyfinItemDetailFull>>(emptyList())
    val similarMovies = MutableStateFlow<List<JellyfinItemDetailFull>>(emptyList())
    val similarSeries = MutableStateFlow<List<JellyfinItemDetailFull>>(emptyList())
    val itemsState = MutableStateFlow<List<JellyfinItemDetailFull>>(emptyList())
    var lastContinueUpdate = 0L
    var favoritesUpdate = 0L
    var lastMovieId: String? = null
    var lastSeriesId: String? = null
    /**
     * Read from BackendRetrofitClient on each access rather than held by this view model.
     */
    val itemsApi: BackendApi get() = BackendRetrofitClient.api

    /**
     * Empty while nobody is signed in.
     */
    fun currentUserId(): String = session.userId()

    /** Reloads continue watching (through the view model path) and favourites of the signed-in user. */
    override fun refreshHome(a: Int, b: Int) {
        val userId = currentUserId()
        // The arguments a and b are not read. Continue watching goes through loader variant 2
        // here, not the 0 of loadContinueWatching.
        start { ContinueWatchingLoader(2, userId, this).run() }
        loadFavorites(userId)
    }

    fun loadContinueWatching(userId: String) = start { ContinueWatchingLoader(0, userId, this).run() }

    fun loadFavorites(userId: String) = start { ContinueWatchingLoader(1, userId, this).run() }

    fun loadSimilarMovies(movieId: String, is4k: Boolean) = start { DetailsFetcher(0, movieId, this, is4k).run() }

    fun loadSimilarSeries(seriesId: String, is4k: Boolean) = start { DetailsFetcher(1, seriesId, this, is4k).run() }

    fun loadItems(query: String, parentId: String) = start { ItemsFetcher(0, this, query, parentId).run() }

    /**
     * Each load runs in viewModelScope, so it is cancelled when this view model is cleared.
     */
    private fun start(block: suspend () -> Unit): Job = viewModelScope.launch { block() }
}
