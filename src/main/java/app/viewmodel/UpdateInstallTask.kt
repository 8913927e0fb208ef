/*
 * Streams the update download into app storage, reporting percent progress, then hands the file to
 * the package installer. Any exception from the connection, the file or the activity start ends up
 * in installError.
 */
package app.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.tasks.LaunchedTask
import java.io.File
import java.net.URL

/**
 * installUpdate's task: downloads the file at [url] into the app's files, with downloadProgress in
 * percent, then sets installReady and starts the package installer on it; a failure goes to
 * installError.
 */
class UpdateInstallTask(private val viewModel: UpdateViewModel, private val context: Context, private val url: String, completion: ca.c_2?) : LaunchedTask {
    override suspend fun run() {
        try {
            // The name is fixed, so each install overwrites the previous download.
            val file = File(context.filesDir, "update.apk")
            val connection = URL(url).openConnection()
            // This is -1 when the server sends no length; progress then stays untouched.
            val total = connection.contentLengthLong
            connection.getInputStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        // The product is taken in Long before dividing, so large files cannot
                        // overflow Int; for example, 4,096,000 of 8,192,000 bytes gives 50.
                        if (total > 0) viewModel.downloadProgress.value = (done * 100 / total).toInt()
                    }
                }
            }
            // This flag is set only after both streams have closed.
            viewModel.installReady.value = true
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } catch (e: Exception) {
            viewModel.installError.value = e.message
        }
    }
}
