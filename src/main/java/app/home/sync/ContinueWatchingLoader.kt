/*
 * Runs one of three home-screen loads picked by mode: 0 fetches the hybrid resume list for userId
 * from the backend, 1 fetches the hybrid favorites, and any other value hands off to the view
 * model's loadContinueWatching. Backend results are written into the view model's holders together
 * with a millisecond timestamp. Failures are caught and logged, and only the favorites path clears
 * its list on error.
 */
package app.home.sync

import android.util.Log

/**
 * Loader: 3 modes for continue watching / favorites data fetching.
 */
class ContinueWatchingLoader(
    private val mode: Int,
    private val userId: String,
    private val viewModel: HomeViewModel
) {
    suspend fun run() {
        when (mode) {
            0 -> {
                // Backend continue watching
                val vm = viewModel
                try {
                    val result = com.example.jellyclient2025.api.BackendRetrofitClient.api.getResumeHybrid(userId)
                    vm.continueWatching.value = result
                    // The timestamp is set only after a successful fetch, so a failure keeps the
                    // previous update time.
                    vm.lastContinueUpdate = System.currentTimeMillis()
                } catch (e: Exception) {
                    Log.e("HOME_REFRESH", "Fehler beim Laden von Continue Watching: ${e.message}")
                }
            }
            1 -> {
                // Backend favorites
                val vm = viewModel
                try {
                    val favorites = com.example.jellyclient2025.api.BackendRetrofitClient.api.getFavoritesHybrid(userId)
                    println("🧪 Backend favorites = ${favorites.size}")
                    vm.favorites.value = favorites
                    vm.favoritesUpdate = System.currentTimeMillis()
                } catch (e: Exception) {
                    Log.e("HomeViewModel", "❌ Fehler beim Laden der Backend-Favoriten: ${e.message}")
                    // Favorites are emptied on failure, whereas mode 0 leaves the old
                    // continue-watching list in place.
                    vm.favorites.value = emptyList()
                }
            }
            else -> {
                // Continue watching through the view model
                viewModel.loadContinueWatching(userId)
            }
        }
    }
}
