package com.example.jellyclient2025.data

import app.viewmodel.MainViewModel
import com.example.jellyclient2025.api.JellyfinItemDetailFull
import java.util.concurrent.ConcurrentHashMap

/** Details kept per format and id after a detail screen loaded them. */
object AppCache {
    val entries = ConcurrentHashMap<String, JellyfinItemDetailFull>()

    /** Fetches the plain (not 4k) series details into the cache and the view model's seriesCache. */
    suspend fun seriesFetch(format: String, client: MainViewModel, seriesId: String) {
        val details = client.api.getSeriesFullDetails(seriesId, false)
        entries["$format/$seriesId"] = details
        client.seriesCache.value = details
    }
}
