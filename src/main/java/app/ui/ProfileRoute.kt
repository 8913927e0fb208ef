/*
 * Composes the profile destination. On first entry it fetches the signed-in user's account into a
 * remembered ProfileViewModel, then lays out rows read from ItemRepository and UpdateViewModel.
 * Choosing a setting row writes the new value to the store, and the collected flow redraws the row
 * with it. The update rows show the latest info or error, offer install once a download url
 * exists, and report download and install state.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.home.sync.SessionViewModel
import app.prefs.ItemRepository
import app.ui.screen.Screen
import app.ui.screen.UserAccountInfo
import app.ui.screen.colour
import app.viewmodel.MainViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.UpdateInfoState
import app.viewmodel.UpdateUiState
import app.viewmodel.UpdateViewModel
import com.example.jellyclient2025.api.BackendRetrofitClient
import com.example.jellyclient2025.api.UserAccountResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The profile: account rows (loaded into ProfileViewModel on entry), the update and focus colour
 * settings, update check and install, sign out.
 */
class ProfileRoute(
    private val updates: UpdateViewModel,
    private val itemRepository: ItemRepository,
    private val dataSource: MainViewModel,
    private val session: SessionViewModel,
    private val onSignOut: () -> Any?
) : (Any?, Any?, Any?, Any?) -> Any? {
    /** The destination's content: (animated scope, back stack entry, composer, changed flags). */
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        val s = Screen(composer, entry!!)
        val context = s.context
        // The keyed remember keeps one ProfileViewModel across recompositions, and once makes the
        // account request run a single time per entry rather than on every redraw.
        val profile = s.remember("profile") { ProfileViewModel() }
        s.once("load") {
            profile.viewModelScope.launch {
                profile.loading.value = true
                // A failed request yields an empty list, so no account rows appear, and loading is
                // cleared either way.
                profile.user.value = try { listOf(BackendRetrofitClient.api.getAccount(session.userId())) } catch (e: Exception) { emptyList() }
                profile.loading.value = false
            }
        }
        val focusColour = s.collect("colour", itemRepository.stringPref(0, "tv") as Flow<Any?>) as String? ?: "white"
        for (account in profile.user.value as List<*>) {
            UserAccountInfo(colour(focusColour), account as UserAccountResponse).invoke(s.c, 0)
            UserAccountInfo(account, colour(focusColour)).invoke(s.c, 0)
        }
        if (profile.loading.value == true) s.text("Lädt …")
        // The settings flows share only while collected.
        val auto = s.collect("auto", updates.autoUpdate) == true
        val notify = s.collect("notify", updates.notifyUpdates) == true
        s.row("auto", "Automatische Updates: " + if (auto) "an" else "aus") { itemRepository.setFlag(0, !auto) }
        s.row("notify", "Update-Hinweise: " + if (notify) "an" else "aus") { itemRepository.setFlag(1, !notify) }
        s.row("colour", "Fokusfarbe: $focusColour") {
            // Cycles to the next colour. Green (index 2) becomes yellow, and yellow (3) wraps to
            // white. A stored name outside the list gives index -1 + 1 = 0, which is white.
            itemRepository.setStringPref(0, "tv", COLOURS[(COLOURS.indexOf(focusColour) + 1) % COLOURS.size])
        }
        s.row("check", "Nach Updates suchen") { updates.startUpdateCheck(context) }
        val info = updates.updateInfo.value as UpdateInfoState
        info.error?.let { s.text("Update-Fehler: $it") }
        info.info?.let { s.text("Neueste Version: ${it.versionName}") }
        val state = updates.updateError.value as UpdateUiState
        // serverUrl is the download url of the first update state, or null. The install row below
        // needs both this url and hasUpdate.
        val url = s.collect("url", updates.serverUrl) as String?
        if (state.hasUpdate && url != null) s.row("install", "Update ${state.info.versionName} installieren") { updates.installUpdate(context, url) }
        updates.downloadProgress.value?.let { s.text("Download: $it %") }
        if (updates.installReady.value == true) s.text("Update wird installiert")
        updates.installError.value?.let { s.text("$it") }
        // Clears the stored session and the user before resetting the data source's states, then
        // leaves through onSignOut.
        s.row("signout", "Abmelden") {
            session.signOut()
            dataSource.resetStates()
            onSignOut.invoke()
        }
        return Unit
    }

    private companion object {
        val COLOURS = listOf("white", "blue", "green", "yellow")
    }
}
