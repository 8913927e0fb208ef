package app.home.sync

import com.example.jellyclient2025.api.BackendRetrofitClient
import com.example.jellyclient2025.api.PlaybackProgressBackendRequest

/**
 * Sends the playback stop report for [request] to the backend.
 */
internal class ReportPlaybackStop(private val request: PlaybackProgressBackendRequest) {

    /**
     * Runs on the caller's dispatcher, so callers switch to Dispatchers.IO themselves; exceptions
     * propagate to the caller.
     */
    suspend fun run() {
        BackendRetrofitClient.api.reportPlaybackStop(request)
    }
}
