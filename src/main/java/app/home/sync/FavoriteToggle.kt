/*
 * Runs one of two favorite-toggle paths chosen by kind. Kind 0 posts the change to the backend
 * proxy and reports the outcome through the onToggleFavorite callback. Any other kind bumps a
 * version counter and writes through the m4 types. The untyped constructor arguments are cast
 * differently per path, so a caller must pass objects that match the kind it selects, or run fails
 * with a ClassCastException.
 */
package app.home.sync

import com.example.jellyclient2025.api.BackendRetrofitClient
import com.example.jellyclient2025.api.FavoriteToggleRequest
import com.example.jellyclient2025.api.JellyfinItemDetailFull
import com.example.jellyclient2025.api.UserData
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

class FavoriteToggle(
    private val kind: Int,
    private val isFavorite: Boolean,
    private val userId: String?,
    private val itemId: String?,
    private val authToken: Any?,
    private val onToggleFavorite: Any?,
    private val item: Any?
) {
    /**
     * writeScope is read only when kind is not 0; a null there makes the cast on the scope line
     * throw.
     */
    suspend fun run(writeScope: m4.h0_2? = null) {
        when (kind) {
            0 -> {
                try {
                    val resp = BackendRetrofitClient.api.toggleFavoriteProxy(
                        FavoriteToggleRequest(userId, itemId, isFavorite)
                    )
                    // Success needs both an HTTP 2xx response and a body whose success flag is
                    // true; a null body counts as failure.
                    if (resp.isSuccessful && resp.body()?.success == true) {
                        val sessionVM = authToken as SessionViewModel
                        sessionVM.setFavorite(true)
                        // On success the callback gets a copy of item with isFavorite set.
                        // UserData is created when the item had none, so the caller sees the new
                        // state without refetching.
                        val msg = if (isFavorite) "Zu Favoriten hinzugefügt" else "Aus Favoriten entfernt"
                        (onToggleFavorite as (JellyfinItemDetailFull, String) -> Unit).invoke(
                            (item as JellyfinItemDetailFull).copy(userData = item.userData?.copy(isFavorite = isFavorite) ?: UserData(isFavorite = isFavorite)), msg
                        )
                    } else { (onToggleFavorite as (JellyfinItemDetailFull, String) -> Unit).invoke(item as JellyfinItemDetailFull, "Fehler beim Speichern") }
                } catch (e: Exception) { e.printStackTrace(); (onToggleFavorite as (JellyfinItemDetailFull, String) -> Unit).invoke(item as JellyfinItemDetailFull, "Verbindungsfehler") }
            }
            else -> {
                val store = onToggleFavorite as m4.z_2
                val version = authToken as Ref.IntRef
                // Increments the counter atomically and stores the new value in the shared IntRef,
                // so the caller can read the version this run used; for example, counter 4 becomes
                // 5 and version.element is 5.
                version.element = (store.g().b.k_2 as AtomicInteger).incrementAndGet()
                val scope = writeScope as m4.h0_2
                // Once the scope's flag is set, nothing is handed to a.a_2.G.
                if (scope.b.get()) throw IllegalStateException("This scope has already been closed.")
                a.a_2.G(scope.a, m4.x_2(scope, item, null))
                // Only an add is forwarded to store.p; the key falls back to 0 when item is null.
                if (isFavorite) store.p.E(m4.c_2(item?.hashCode() ?: 0, version.element, item))
            }
        }
    }
}
