package app.tasks

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.viewmodel.MainViewModel
import com.example.jellyclient2025.api.JellyfinItemDetailFull

/**
 * Makes the PagingSource of a provider row: the items of [providers] (a comma list), [pageSize] at a
 * time, keyed by their start index.
 */
class ProviderSourceFactory(
    private val pageSize: Int,
    private val viewModel: MainViewModel,
    private val providers: String
) : () -> PagingSource<Int, JellyfinItemDetailFull> {
    override fun invoke(): PagingSource<Int, JellyfinItemDetailFull> = object : PagingSource<Int, JellyfinItemDetailFull>() {
        // With no refresh key, a refresh always starts again at index 0.
        override fun getRefreshKey(state: PagingState<Int, JellyfinItemDetailFull>): Int? = null

        // Any exception becomes an error page instead of ending the pager's flow.
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, JellyfinItemDetailFull> = try {
            val start = params.key ?: 0
            val page = viewModel.api.fetchItems("", providers = providers, startIndex = start, limit = pageSize)?.items.orEmpty()
            // The previous key steps back one page but never below 0, and a short page ends
            // paging. With pageSize 20 and start 40, a full page gives prev 20 and next 60; 7
            // items give next null.
            LoadResult.Page(page, if (start == 0) null else maxOf(0, start - pageSize), if (page.size < pageSize) null else start + pageSize)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
