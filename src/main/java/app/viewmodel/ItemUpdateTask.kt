package app.viewmodel

import app.tasks.LaunchedTask
import com.example.jellyclient2025.api.WatchedRequest

/**
 * MainViewModel.updateItem's task: marks an item (kind "item") or every episode of a series (kind
 * "series") watched or not for [userId]; a failure goes to errorMessage.
 */
class ItemUpdateTask(
    private val itemId: String,
    private val played: Boolean,
    private val userId: String?,
    private val kind: String?,
    private val viewModel: MainViewModel,
    completion: ca.c_2?
) : LaunchedTask {
    override suspend fun run() {
        try {
            // A null userId or kind is sent as an empty string rather than left out.
            viewModel.api.markWatched(WatchedRequest(userId.orEmpty(), itemId, played, kind.orEmpty()))
        } catch (e: Exception) {
            // Only errorMessage is set, and the message may itself be null.
            viewModel.errorMessage.value = e.message
        }
    }
}
