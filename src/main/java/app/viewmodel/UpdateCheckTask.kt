package app.viewmodel

import android.content.Context
import com.example.jellyclient2025.api.BackendRetrofitClient
import coroutines.Bridge
import kotlin.coroutines.Continuation

/**
 * startUpdateCheck's task: asks the backend for the newest update and compares its version code with
 * the installed app's. updateInfo gets the info (or the error), updateError the UpdateUiState, which
 * has an update only when the backend's version is newer.
 */
class UpdateCheckTask(private val viewModel: UpdateViewModel, private val context: Context, completion: ca.c_2?) : la.e_2 {
    override fun invoke(scope: Any?, completion: Any?): Any? = Bridge.start(completion as Continuation<*>) { run() }

    suspend fun run() {
        try {
            val info = BackendRetrofitClient.api.getLatestUpdate()
            val installed = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
            viewModel.updateInfo.value = UpdateInfoState(info)
            viewModel.updateError.value = if (info.versionCode > installed) UpdateUiState(true, info) else UpdateUiState(3)
        } catch (e: Exception) {
            viewModel.updateInfo.value = UpdateInfoState(error = e.message)
            viewModel.updateError.value = UpdateUiState(3)
        }
    }
}
