package app.tasks

import android.util.Log
import androidx.lifecycle.ViewModel
import app.viewmodel.CollectionViewModel
import app.viewmodel.DateCreatedComparator
import app.viewmodel.DetailViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.MagicViewModel
import app.viewmodel.NewsFeedViewModel
import app.viewmodel.NewsViewModel
import app.viewmodel.SearchViewModel
import app.viewmodel.SeriesViewModel
import app.viewmodel.UpdateInfoState
import app.viewmodel.UpdateViewModel
import com.example.jellyclient2025.api.BackendApi
import com.example.jellyclient2025.api.BackendRetrofitClient

/**
 * The load a view model starts when it is created, by variant: the themed collections (7 anime,
 * 8 christmas, 9 magic, 10 horror, 11 kids, 14 superhero), the news feeds sorted newest first
 * (12 movies, 15 episodes), and 13 the info of the newest update. loading is set around the load.
 */
class ViewModelLoadTask(private val viewModel: ViewModel, completion: ca.c_2?, private val variant: Int) : LaunchedTask {
    override suspend fun run() {
        val vm = viewModel
        // UpdateViewModel has no list flow. Its result, or the error message, goes into
        // updateInfo, and no loading flag is set.
        if (vm is UpdateViewModel) {
            vm.updateInfo.value = try {
                UpdateInfoState(BackendRetrofitClient.api.getLatestUpdate())
            } catch (e: Exception) {
                UpdateInfoState(error = e.message)
            }
            return
        }
        // Any view model type not listed in flows is cast to NewsFeedViewModel and throws there.
        val (list, loading) = flows(vm)
        load(list, loading) {
            // A variant that is neither 12 nor 15 nor a COLLECTIONS key fetches with a null
            // parentId.
            when (variant) {
                // The comparator's parser argument is not read by parseDateTime.
                12, 15 -> getNews(if (variant == 12) "Movie" else "Episode").sortedWith(DateCreatedComparator(null, 0))
                else -> fetchItems("", parentId = COLLECTIONS[variant])?.items.orEmpty()
            }
        }
    }

    companion object {
        private val COLLECTIONS = mapOf(7 to "anime", 8 to "christmas", 9 to "magic", 10 to "horror", 11 to "kids", 14 to "superhero")

        /** The list a view model's load fills, with its loading flag (the search results have none). */
        @JvmStatic
        fun flows(vm: ViewModel): Pair<ab.m1_2, ab.m1_2?> = when (vm) {
            is HomeViewModel -> vm.items to vm.loading
            is SearchViewModel -> vm.results to null
            is MagicViewModel -> vm.items to vm.loading
            is DetailViewModel -> vm.detail to vm.loading
            is CollectionViewModel -> vm.collections to vm.loading
            is NewsViewModel -> vm.items to vm.loading
            is SeriesViewModel -> vm.series to vm.loading
            else -> (vm as NewsFeedViewModel).items to vm.loading
        }

        /** Fills [list] from the backend with [loading] set around it; a failure is logged and keeps the old list. */
        suspend fun load(list: ab.m1_2, loading: ab.m1_2?, items: suspend BackendApi.() -> List<*>) {
            // A null loading flag (search results) is skipped.
            loading?.value = true
            try {
                // The list is replaced only after the fetch succeeds.
                list.value = BackendRetrofitClient.api.items()
            } catch (e: Exception) {
                // Only the message is logged; the stack trace is not.
                Log.e("ViewModelLoadTask", "Laden fehlgeschlagen: ${e.message}")
            } finally {
                // The finally block clears loading on failure and on cancellation as well.
                loading?.value = false
            }
        }
    }
}
