package app.viewmodel

import android.util.Log
import com.example.jellyclient2025.api.BackendRetrofitClient
import coroutines.Bridge
import kotlin.coroutines.Continuation

/** What an empty search query loads into the search results: the view model's default list, the christmas collection. */
class SearchLoadTask(private val viewModel: SearchViewModel, completion: ca.c_2?, variant: Int) : la.e_2 {
    override fun invoke(scope: Any?, completion: Any?): Any? = Bridge.start(completion as Continuation<*>) { run() }

    suspend fun run() {
        try {
            viewModel.results.value = BackendRetrofitClient.api.fetchItems("", parentId = "christmas")?.items.orEmpty()
        } catch (e: Exception) {
            Log.e("SearchLoadTask", "Laden fehlgeschlagen: ${e.message}")
        }
    }
}
