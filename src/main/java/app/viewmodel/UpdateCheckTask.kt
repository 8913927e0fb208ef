package app.viewmodel

import android.content.Context
import app.tasks.LaunchedTask
import app.tasks.ViewModelLoadTask

/**
 * startUpdateCheck's task: asks the backend for the newest update and compares its version code with
 * the installed app's. updateInfo gets the info (or the error), updateError the UpdateUiState, which
 * has an update only when the backend's version is newer.
 */
class UpdateCheckTask(private val viewModel: UpdateViewModel, private val context: Context, completion: ca.c_2?) : LaunchedTask {
    override suspend fun run() {
        // Variant 13 loads the latest update into updateInfo; the comparison below reads that
        // result.
        ViewModelLoadTask(viewModel, null, 13).run()
        // After an error, info is null and no update is offered.
        val info = (viewModel.updateInfo.value as UpdateInfoState).info
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
        // Equal version codes do not count as an update.
        viewModel.updateError.value = if (info != null && info.versionCode > installed) UpdateUiState(true, info) else UpdateUiState(3)
    }
}
