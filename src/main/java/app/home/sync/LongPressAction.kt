/*
 * Handles a long-press action on one item. Mode 0 marks the item as seen, and any other mode
 * resets a series. Both go through MainViewModel.updateItem followed by refreshUser. Without a
 * user id, both log and show an error toast. Exceptions from the update or refresh are only
 * logged.
 */
package app.home.sync

import android.content.Context
import android.util.Log
import android.widget.Toast
import app.viewmodel.MainViewModel

internal class LongPressAction(
    private val mode: Int,
    private val sessionViewModel: SessionViewModel,
    private val itemId: String,
    private val popBackStack: MainViewModel,
    private val context: Context
) {
    /**
     * The two branches differ only in the played flag and type string passed to updateItem, and in
     * their toast and log texts.
     */
    suspend fun run() = if (mode == 0) {
        val userId = sessionViewModel.userId()
        // An empty user id is treated as not logged in, and no update is attempted.
        if (userId.length > 0) {
            try {
                popBackStack.updateItem(userId, true, itemId, "item")
                // The refresh runs only after updateItem has returned and a 400 ms pause has
                // passed.
                kotlinx.coroutines.delay(400)
                popBackStack.refreshUser(true, userId)
                // This toast appears only if both the update and the refresh finished without
                // throwing.
                Toast.makeText(context, "Als gesehen markiert", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) { Log.e("LONG_PRESS_DEBUG", "❌ Fehler beim Refresh: ${e.message}") }
        } else { Log.e("LONG_PRESS_DEBUG", "❌ Abbruch: userId im ViewModel ist leer!"); Toast.makeText(context, "Fehler: Nicht eingeloggt", Toast.LENGTH_SHORT).show() }
    } else {
        val userId = sessionViewModel.userId()
        // Same guard as mode 0: nothing is sent for an empty user id.
        if (userId.length > 0) {
            try {
                popBackStack.updateItem(userId, false, itemId, "series")
                kotlinx.coroutines.delay(400)
                // Both modes refresh with true.
                popBackStack.refreshUser(true, userId)
                Toast.makeText(context, "Serie vollständig zurückgesetzt", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) { Log.e("LONG_PRESS_DEBUG", "❌ Fehler beim Serien-Reset: ${e.message}") }
        } else { Log.e("LONG_PRESS_DEBUG", "❌ Abbruch: userId leer!"); Toast.makeText(context, "Fehler: Nicht angemeldet", Toast.LENGTH_SHORT).show() }
    }
}
