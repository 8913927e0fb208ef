package runtime

import android.util.Log
import app.prefs.ItemRepository
import app.tasks.LaunchedTask
import com.example.jellyclient2025.api.BackendRetrofitClient
import continuation.Resumable

/**
 * The search SearchQueryCoroutine launches: the backend's items matching [query], of the types the
 * filter picks (0 movies and series, 1 movies, 2 series) in the order the sort picks (0 name,
 * 1 newest, 2 year), replace [items]. queryState records the query searched; pageState goes back to
 * the first page.
 */
class SearchJob(
    settings: ItemRepository,
    private val query: String,
    private val items: MutableList<Any?>,
    private val queryState: StateHolder<Any?>,
    private val filterState: IntStateHolder,
    private val sortState: IntStateHolder,
    private val pageState: StateHolder<Any?>,
    completion: Resumable?,
    arity: Int
) : LaunchedTask {
    override suspend fun run() {
        // A filter or sort index outside 0..2 gives null, which means the backend's default, the
        // same as 0.
        val type = listOf(null, "Movie", "Series").getOrNull(filterState.intValue)
        val sortBy = listOf(null, "DateCreated", "Year").getOrNull(sortState.intValue)
        try {
            val found = BackendRetrofitClient.api.fetchItems("", query, type = type, sortBy = sortBy)?.items.orEmpty()
            // Cleared only after a successful fetch, so a failure keeps the previous results and
            // the previous query.
            items.clear()
            items.addAll(found)
            queryState.value = query
            // A new result set starts on the first page.
            pageState.value = 0
        } catch (e: Exception) {
            Log.e("SearchJob", "Suche fehlgeschlagen: ${e.message}")
        }
    }
}
