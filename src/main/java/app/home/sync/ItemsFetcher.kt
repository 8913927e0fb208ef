package app.home.sync

import kotlinx.coroutines.delay

/**
 * Fetcher: 2 modes for items loading.
 */
class ItemsFetcher(
    private val mode: Int,
    private val viewModel: HomeViewModel,
    private val query: String,
    private val parentId: String
) {
    suspend fun run() {
        when (mode) {
            0 -> {
                // Loads the items for the current user, falling back to an empty user id
                val userId = try {
                    // If the user id lookup throws, the fetch still runs with an empty user id.
                    viewModel.currentUserId()
                } catch (e: Exception) {
                    ""
                }
                val items = viewModel.itemsApi.fetchItems(userId, query, parentId)
                // A null response clears the list instead of keeping the old items.
                viewModel.itemsState.value = items?.items ?: emptyList()
            }
            else -> {
                // Waits 500ms, then loads the items
                delay(500)
                viewModel.loadItems(query, parentId)
            }
        }
    }
}
