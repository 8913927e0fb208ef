package app.home.sync

import androidx.lifecycle.ViewModel
import app.prefs.ItemRepository
import app.prefs.StoredUser
import com.example.jellyclient2025.api.BackendRetrofitClient
import com.example.jellyclient2025.api.SignInRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * The signed-in session: the user who signed in (empty while nobody is), with the session id and
 * the stored users kept in [preferences].
 */
class SessionViewModel(@JvmField val preferences: ItemRepository) : ViewModel() {
    /** One per settings store, so a sign-in through any session on [preferences] is the app's. */
    val user: MutableStateFlow<String> = synchronized(signedIn) { signedIn.getOrPut(preferences) { MutableStateFlow("") } }
    /** Set when a favourite was added or removed, so favourite lists know to reload. */
    val favoritesChanged = MutableStateFlow(false)

    fun userId(): String = user.value

    fun setFavorite(flag: Boolean) {
        favoritesChanged.value = flag
    }

    /** Signs in against the backend; a wrong name or password throws Retrofit's HttpException (HTTP 401). */
    suspend fun signIn(username: String, password: String) {
        val response = BackendRetrofitClient.api.signIn(SignInRequest(username, password))
        // Each of these preference writes is launched on its own, so a read right after may still
        // see the old value.
        preferences.setSessionId(response.sessionId)
        preferences.addUser(StoredUser(username, 3, password))
        preferences.setLastUsername(username)
        // A response without a userId leaves the user empty, which is the same as signed out.
        user.value = response.userId ?: ""
    }

    /** At start: a session still stored (no sign-out since) signs its last user in again; else nobody is. */
    suspend fun restore() {
        // Without a stored session id (cleared by signOut), nobody is signed in again.
        if (preferences.readSessionId() == null) return
        val last = preferences.lastUsername.first()
        // If no stored user has the last user name, the restore ends with nobody signed in.
        val user = (preferences.storedUsers.first() as List<*>).find { (it as StoredUser).username == last } as StoredUser? ?: return
        // A failed sign-in is swallowed, so the user stays empty.
        runCatching { signIn(user.username, user.password) }
    }

    fun signOut() {
        preferences.setSessionId(null)
        user.value = ""
    }

    private companion object {
        /**
         * The map has weak keys, so a settings store nobody references drops its user flow. It is
         * read only under synchronized(signedIn).
         */
        val signedIn = java.util.WeakHashMap<ItemRepository, MutableStateFlow<String>>()
    }
}
