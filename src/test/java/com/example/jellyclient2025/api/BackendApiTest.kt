package com.example.jellyclient2025.api

import backend.Backend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.HttpException

/** The client against the backend stand-in, which Backend.start() points the backend.url setting at. */
class BackendApiTest {
    private val backend = Backend.start()
    private val api = BackendRetrofitClient.api

    @After fun stop() = backend.stop()

    private fun ids(items: List<JellyfinItemDetailFull>) = items.map { it.id }

    @Test
    fun favouritesAndStopReportsChangeTheUsersLists() = runBlocking {
        assertEquals(listOf("m6"), ids(api.getFavoritesHybrid("u2")))
        assertEquals(true, api.toggleFavoriteProxy(FavoriteToggleRequest("u2", "m1", true)).body()?.success)
        api.toggleFavoriteProxy(FavoriteToggleRequest("u2", "m6", false))
        val favourites = api.getFavoritesHybrid("u2")
        assertEquals(listOf("m1"), ids(favourites))
        assertEquals(true, favourites[0].userData?.isFavorite)

        api.reportPlaybackStop(PlaybackProgressBackendRequest("u2", "m2", 12_000_000_000, "s", false))
        val resume = api.getResumeHybrid("u2")
        assertEquals(listOf("m2"), ids(resume))
        assertEquals(12_000_000_000, resume[0].userData?.playbackPositionTicks)
        // past 90% of the runtime the item counts as played and leaves continue-watching
        api.reportPlaybackStop(PlaybackProgressBackendRequest("u2", "m2", 56_000_000_000, "s", false))
        assertEquals(emptyList<String>(), ids(api.getResumeHybrid("u2")))
    }

    @Test
    fun similarItemsFollowTheFormatAndUnknownIdsFail() = runBlocking {
        assertEquals(listOf("m5", "m7", "m6", "m4"), ids(api.getSimilarMovies("m3").items))
        assertEquals(listOf("m5", "m6"), ids(api.getSimilarMovies4k("m3").items))
        // a series exists in 4k when one of its episodes does
        assertEquals(listOf("s4", "s3"), ids(api.getSimilarSeries("s2").items))
        assertEquals(listOf("s3"), ids(api.getSimilarSeries4k("s2").items))

        assertEquals(404, api.toggleFavoriteProxy(FavoriteToggleRequest("u2", "nope", true)).code())
        try {
            api.getSimilarMovies("nope")
            fail()
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
    }
}
