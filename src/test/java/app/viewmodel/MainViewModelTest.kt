/*
 * Drives MainViewModel against a local Backend under Robolectric, with a fresh backend per test
 * that is stopped afterwards. refreshUser fills the home lists and is skipped inside the throttle
 * window or while a refresh is running, unless forced. resetStates clears lists and errors.
 * loadSeries fills detail, seasons and episodes, and provider rows page through a PagingSource
 * keyed by start index.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.*
import androidx.paging.PagingSource.LoadParams.*
import androidx.paging.PagingSource.LoadResult.Page
import app.home.sync.ids
import app.home.sync.until
import app.tasks.ProviderSourceFactory
import backend.Backend
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val backend = Backend.start()
    private val m = MainViewModel()

    @After fun stop() = backend.stop()

    /**
     * Waits for refreshing to fall back to false, so the lists read afterwards come from a
     * finished refresh.
     */
    private fun refresh(force: Boolean, user: String) {
        m.refreshUser(force, user)
        until { m.refreshing.value == false }
    }

    @Test
    fun refreshUserThrottledUnlessForcedResetStatesClearsLists() {
        refresh(false, "u1")
        assertEquals("s1-1-2 m3 m1 s1 s1 s2 s3 s4", ids(m.continueWatching.value, m.favoritesLoading.value, m.latestSeries.value))
        assertEquals(12, (m.genres.value as List<*>).size)
        val t = m.lastRefreshTime
        m.refreshUser(false, "u2") // within 3 s
        assertEquals(t, m.lastRefreshTime)
        // Zeroing the timestamp and marking a refresh as running isolates the second skip rule:
        // lastRefreshTime staying 0 shows the busy check alone blocked the call.
        m.lastRefreshTime = 0
        m.refreshing.m(true)
        m.refreshUser(false, "u2") // while refreshing
        assertEquals(0L, m.lastRefreshTime)
        refresh(true, "u2")
        assertEquals("m6", ids(m.continueWatching.value, m.favoritesLoading.value))
        // With the backend stopped, a forced refresh fails, and the failure must surface in
        // refreshError.
        backend.stop()
        refresh(true, "u2")
        assertNotNull(m.refreshError.value)
        m.loadError.m("HTTP 404")
        // As asserted below, resetStates empties genres and latest series and clears both errors
        // but keeps the favorites list.
        m.resetStates()
        assertEquals(listOf("", null, null, "m6"), listOf(ids(m.genres.value, m.latestSeries.value), m.refreshError.value, m.loadError.value, ids(m.favoritesLoading.value)))
    }

    @Test
    fun loadSeriesAndProviderRowsPageTheirItems() = runBlocking {
        m.loadSeries("s1")
        // This presenter ignores events but still holds the collected pages, so snapshot() shows
        // what the provider flow loaded.
        val row = object : PagingDataPresenter<Any>() { override suspend fun presentPagingDataEvent(event: PagingDataEvent<Any>) {} }
        m.viewModelScope.launch { (m.primeProvider as Flow<PagingData<Any>>).collectLatest(row::collectFrom) }
        until { row.size > 0 && ids(m.episodes.value) != "" }
        assertEquals("s1 s1-1 s1-2 s1-1-1 s1-1-2 s1-1-3 s1-2-1 s1-2-2 m5 s4 m7 m10",
            ids(m.detail.value, m.seasons.value, m.episodes.value, row.snapshot().items))
        // pages are keyed by their start index
        val source = ProviderSourceFactory(2, m, "Netflix")()
        // The refresh with no key starts at 0 and has no previous key. With load size 2 it returns
        // two items and next key 2. The append from 2 gets one item, previous key 0 and no next
        // key.
        val pages = listOf(Refresh<Int>(null, 2, false), Append(2, 2, false)).map { source.load(it) as Page }
        assertEquals(listOf("m3 s1", null, 2, "m1", 0, null), pages.flatMap { listOf(ids(it.data), it.prevKey, it.nextKey) })
    }
}
