/*
 * Runs the list view models, search and the update flow against a local Backend under Robolectric.
 * Each view model starts its list load on creation, and the tests poll until the list fills, then
 * compare item ids in order. Search runs through SuspendActionRunner and through the search
 * screen's SearchQueryCoroutine, bridged into runBlocking. UpdateViewModel compares the installed
 * versionCode with the server's offer. It downloads the APK and starts the package installer only
 * after the unknown-sources permission is granted.
 */
package app.viewmodel

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.home.sync.ids
import app.home.sync.until
import app.prefs.ItemRepository
import app.ui.screen.SearchQueryCoroutine
import app.ui.screen.SuspendActionRunner
import backend.Backend
import coroutines.Bridge
import coroutines.TaskScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import runtime.CounterStateHolder
import runtime.StateHolder
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ViewModelJobsTest {
    private val backend = Backend.start()
    private val app = RuntimeEnvironment.getApplication()

    @After fun stop() = backend.stop()

    @Test
    fun eachViewModelLoadsItsListOnCreationAndFeedsComeNewestFirst() {
        // holding the backend keeps the answer back, so the load is still running here
        val home = synchronized(backend) { HomeViewModel().also { until { it.loading.value == true } } }
        val lists = listOf(
            home.items to "s2 m3 m4", SearchViewModel().results to "m2 m1", DetailViewModel().detail to "m9 s3 m10",
            CollectionViewModel().collections to "m5 s4 m7 m4", SeriesViewModel().series to "m7 m6", MagicViewModel().items to "m8 s2",
            NewsViewModel().items to "m6 m3 m1 m2 m9 m8 m4 m5 m7 m10",
            NewsFeedViewModel().items to "s1-2-1 s1-1-3 s1-1-2 s1-1-1 s2-1-2 s2-1-1 s3-1-2 s3-1-1 s1-2-2 s4-1-1")
        // The loads finish in any order, so all lists must be non-empty before any is compared.
        until { lists.all { ids(it.first.value).isNotEmpty() } }
        assertEquals(lists.map { it.second }, lists.map { ids(it.first.value) })
        assertEquals(false, home.loading.value)
    }

    @Test
    fun searchFillsResultsAndAnEmptyQueryLoadsTheDefaultList() {
        val vm = SearchViewModel()
        until { ids(vm.results.value) == "m2 m1" }
        // Running both queries on one view model shows that a blank query brings back the same ids
        // as the initial load.
        for ((query, expected) in listOf("drache" to "m5", "" to "m2 m1")) {
            vm.query = query
            // The runner's work is not awaited here, so until polls for the new list.
            SuspendActionRunner(vm, null, 1).invoke(null, null)
            until { ids(vm.results.value) == expected }
        }
        // The search screen's coroutine: SearchJob fills its list with the filtered type (2 series) and goes back to page 0.
        val found = mutableListOf<Any?>()
        val searched = StateHolder<Any?>(null)
        val page = StateHolder<Any?>(3)
        runBlocking {
            // Bridge.await lets runBlocking wait on the coroutine's continuation-passing invoke,
            // and TaskScope.of(this) hands it the runBlocking scope.
            Bridge.await<Any?> {
                SearchQueryCoroutine("licht", MainViewModel(), ItemRepository(app), found, searched, CounterStateHolder(2), CounterStateHolder(0), page, null)
                    .invoke(TaskScope.of(this), it)
            }
        }
        assertEquals(listOf("s1", "licht", 0), listOf(ids(found), searched.value, page.value))
    }

    @Test
    fun updateCheckReportsOnlyANewerVersion() {
        val vm = UpdateViewModel(ItemRepository(app))
        vm.viewModelScope.launch { vm.serverUrl.collect {} }
        until { vm.serverUrl.value != null }
        assertEquals(backend.url() + "files/update.apk", vm.serverUrl.value)
        val installed = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        // The server offers versionCode 7. Installed 7 yields no update. Installed 6 yields an
        // update whose info carries 7.
        for ((version, update) in listOf(7L to null, 6L to 7)) {
            installed.longVersionCode = version
            // updateError is reset so that until can tell when this round's result has arrived.
            vm.updateError.value = null
            vm.startUpdateCheck(app)
            until { vm.updateError.value != null }
            val state = vm.updateError.value as UpdateUiState
            assertEquals((update != null) to update, state.hasUpdate to state.info?.versionCode)
        }
        // With the backend gone, the check records an error in updateInfo, and updateError becomes
        // UpdateUiState(3).
        backend.stop()
        vm.startUpdateCheck(app)
        until { (vm.updateInfo.value as UpdateInfoState).error != null }
        assertEquals(UpdateUiState(3), vm.updateError.value)
    }

    @Test
    fun installAsksForThePermissionThenDownloadsAndStartsTheInstaller() {
        val vm = UpdateViewModel(ItemRepository(app))
        val url = backend.url() + "files/update.apk"
        // Without permission to install packages, installUpdate sets installError and opens the
        // unknown-sources settings screen for this package, with no download.
        vm.installUpdate(app, url)
        assertEquals("Erlaube 'Unbekannte Quellen' für diese App.", vm.installError.value)
        val settings = shadowOf(app).nextStartedActivity
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES package:${app.packageName}", "${settings.action} ${settings.data}")
        // Granting the permission in the shadow package manager lets the second call download the
        // file and start the installer.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        vm.installUpdate(app, url)
        until { shadowOf(app).peekNextStartedActivity() != null }
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", install.action to install.type)
        // The installer gets a file URI whose bytes equal the backend's update.apk, so the
        // download was written in full.
        assertArrayEquals(File("stubs/backend/update.apk").readBytes(), File(install.data!!.path!!).readBytes())
        // After the download, progress reads 100 and installReady is true.
        assertEquals(listOf(100, true), listOf(vm.downloadProgress.value, vm.installReady.value))
    }
}
