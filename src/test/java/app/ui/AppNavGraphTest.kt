package app.ui

import app.home.sync.SyncController
import app.prefs.ItemRepository
import app.viewmodel.*
import function.NoArgAction
import java.io.File
import navigation.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppNavGraphTest {
    private val server = backend.Backend.start()
    private val router = Router().apply {
        val repo = ItemRepository(File.createTempFile("nav", ".preferences_pb").apply { delete() })
        setGraph("home", AppNavGraph(SyncController(repo), MainViewModel(), this, repo, 5000L, NewsViewModel(),
            NewsFeedViewModel(), SearchScreenViewModel(), UpdateViewModel(repo), NoArgAction { Unit }, SearchViewModel(),
            HomeViewModel(), CollectionViewModel(), SeriesViewModel(), MagicViewModel(), DetailViewModel()))
    }

    @After
    fun stop() = server.stop()

    @Test
    fun routesMatchWithTypedPathAndQueryArguments() {
        Router.navigate(router, "series_detail/42/true")
        assertEquals("series_detail/{itemId}/{is4k}", router.current().route)
        assertEquals(mapOf("itemId" to "42", "is4k" to true), router.current().arguments)
        Router.navigate(router, "genre_results/7/Drama?filter=x&year=1999")
        assertEquals(mapOf("genreId" to "7", "genreName" to "Drama", "filter" to "x", "year" to "1999"),
            router.current().arguments)
        assertEquals(true, runCatching { Router.navigate(router, "series_detail/42") }.isFailure)
    }

    @Test
    fun navigateKind4PopsBackToHomeKeepingOneCopyOnTop() {
        Router.navigate(router, "series")
        Router.navigate(router, "movie_detail/1")
        router.navigate("movies", NavActionLambda(4))
        assertEquals(listOf("home", "movies"), router.backStack.map { it.route })
        router.navigate("home", NavActionLambda(4))
        assertEquals(listOf("home"), router.backStack.map { it.route })
    }
}
