package com.example.jellyclient2025.data

import app.viewmodel.MainViewModel

/** The app's detail caches. */
object AppCache {
    /** DetailsFetcher's cache fill after a series detail load: the plain (not 4k) details of the series into the view model's seriesCache. */
    suspend fun seriesFetch(format: String, client: MainViewModel, seriesId: String) {
        // format is not read; the cache always holds the plain, not 4k, details.
        client.seriesCache.value = client.api.getSeriesFullDetails(seriesId, false)
    }
}
