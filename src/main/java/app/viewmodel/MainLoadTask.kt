package app.viewmodel

import app.tasks.LaunchedTask

/**
 * MainViewModel's loads, launched as suspend lambdas: mode 0 (refreshUser) loads the user's home
 * lists from the backend, mode 1 (loadSeries) a series with its seasons and their episodes.
 */
class MainLoadTask(private val viewModel: MainViewModel, private val id: String, completion: ca.c_2?, private val mode: Int) : LaunchedTask {
    /** refreshUser's load of the lists of [userId]. */
    constructor(completion: ca.c_2?, viewModel: MainViewModel, userId: String) : this(viewModel, userId, completion, 0)

    override suspend fun run() {
        val vm = viewModel
        val api = vm.api
        // Mode 1 is loadSeries; every other mode runs refreshUser's load.
        if (mode == 1) {
            try {
                val series = api.getSeriesFullDetails(id, false)
                val seasons = series.children.orEmpty()
                // detail, seasons and episodes are set only once the series has loaded. On a
                // failure they keep their old values and loadError is set instead.
                vm.detail.value = listOf(series)
                vm.seasons.value = seasons
                // All seasons' episodes go into one list, in season order.
                vm.episodes.value = seasons.flatMap { it.children.orEmpty() }
            } catch (e: Exception) {
                vm.loadError.value = e.message
            }
            return
        }
        // Set when the refresh starts, so refreshUser's 3 s throttle also covers a running or failed one.
        vm.lastRefreshTime = System.currentTimeMillis()
        vm.refreshing.value = true
        try {
            vm.continueWatching.value = api.getResumeHybrid(id)
            vm.favoritesLoading.value = api.getFavoritesHybrid(id)
            vm.latestMovies.value = api.fetchItems(id, type = "Movie", sortBy = "DateCreated")?.items.orEmpty()
            vm.latestSeries.value = api.fetchItems(id, type = "Series", sortBy = "DateCreated")?.items.orEmpty()
            vm.genres.value = api.fetchItems(id, type = "Genre")?.items.orEmpty()
            // Cleared only when all five lists have loaded. On a failure, the lists set before it
            // keep their new values.
            vm.refreshError.value = null
        } catch (e: Exception) {
            vm.refreshError.value = e.message
        } finally {
            // Always cleared, also on a failure.
            vm.refreshing.value = false
        }
    }
}
