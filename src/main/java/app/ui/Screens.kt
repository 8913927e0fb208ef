package app.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.home.sync.FavoriteToggle
import app.home.sync.HomeViewModel
import app.home.sync.SessionViewModel
import app.tasks.ViewModelLoadTask
import app.ui.screen.PlayerOverlayContent
import app.ui.screen.Screen
import app.ui.screen.SearchQueryCoroutine
import app.ui.screen.SimilarSeriesClick
import app.ui.screen.SuspendActionRunner
import app.viewmodel.*
import com.example.jellyclient2025.api.BackendRetrofitClient
import com.example.jellyclient2025.api.CastCrew
import com.example.jellyclient2025.api.JellyfinItemDetailFull
import com.example.jellyclient2025.api.SeriesItem
import coroutines.Launcher
import coroutines.TaskScope
import focus.FocusState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.SeriesRepository
import runtime.CounterStateHolder
import runtime.StateHolder

/** The contents of the routes AppNavGraph builds; each route's invoke composes its screen here. */
@Suppress("UNCHECKED_CAST")
object Screens {
    private val api get() = BackendRetrofitClient.api
    private val SORTS = listOf("Name", "DateCreated", "Year")
    private val THEMES = listOf("Weihnachten", "Anime", "Kinder", "Superhelden", "Magie", "Horror")
    private val PROVIDERS = listOf("Sky", "", "Netflix", "Disney+", "Apple TV", "Amazon")

    /**
     * DateCreated and Year sort newest first, and a missing year counts as 0, so it goes last. Any
     * other name sorts by name.
     */
    private fun List<JellyfinItemDetailFull>.sorted(sort: String) = when (sort) {
        "DateCreated" -> sortedByDescending { ItemListViewModel.parseDateTime(null, it.dateCreated) }
        "Year" -> sortedByDescending { it.productionYear ?: 0 }
        else -> sortedBy { it.name }
    }

    /** The news (0) or news feed (1): the feed's entries, newest first; 2 the movie detail. */
    @JvmStatic
    fun feed(r: FeedRoute, entry: SeriesRepository, composer: Any?) {
        val s = Screen(composer, entry)
        if (r.variant == 2) return movie(r, s, entry.arguments["itemId"] as String)
        s.text(if (r.variant == 0) "Neue Filme" else "Neue Episoden")
        val items = ViewModelLoadTask.flows(r.feed).first.value as List<SeriesItem>
        // Shows the first 10 characters of date_created, or "–" when it is missing. An item with a
        // seriesId opens its series.
        for (it in items) s.row(it.id!!, "${it.name} · ${it.date_created?.take(10) ?: "–"}") { Screen.open(r.router, it.type, it.seriesId ?: it.id) }
    }

    /**
     * The movie: details, play, favourite toggle with its message, similar movies. The entry's
     * PlaybackViewModel loads the details the screen and its player show; a failed load shows its error.
     */
    private fun movie(r: FeedRoute, s: Screen, id: String) {
        val user = r.session.userId()
        // Holds the item the favourite toggle returns, which is shown in place of the loaded one.
        val toggled = s.remember("toggled") { StateHolder<JellyfinItemDetailFull?>(null) }
        val message = s.remember("message") { StateHolder("") }
        val playing = s.remember("playing") { StateHolder(false) }
        val similar = s.remember("similar") { HomeViewModel(r.session) }
        val pb = s.remember("playback") { PlaybackViewModel() }
        s.once("load") {
            similar.loadSimilarMovies(id, false)
            pb.viewModelScope.launch {
                pb.loading.value = true
                // Fetches the user's movies and keeps only the one with this id. If none matches,
                // the error is set.
                runCatching { api.fetchItems(user, type = "Movie")?.items?.filter { it.id == id }.orEmpty() }
                    .onSuccess { pb.playback.value = it; if (it.isEmpty()) pb.error.value = "Nicht gefunden: $id" }
                    .onFailure { pb.error.value = it.message }
                pb.loading.value = false
            }
        }
        pb.error.value?.let { return s.text("Fehler: $it") }
        // The toggled item wins over the loaded one. Without either, only the loading text is
        // shown.
        val movie = toggled.value ?: (pb.playback.value as List<JellyfinItemDetailFull>).firstOrNull() ?: return s.text("Laden …")
        val people = movie.people.orEmpty()
        // While playing, the player replaces the whole screen, and close brings the detail back.
        if (playing.value) return play(s, r.session, id, movie.runTimeTicks, movie.name, movie.overview, people) { playing.value = false }
        s.text("${movie.name} (${movie.productionYear})")
        s.text(movie.overview)
        s.row("play", "Abspielen") { playing.value = true }
        // A null userData counts as not a favourite.
        val favorite = movie.userData?.isFavorite == true
        s.row("favorite", if (favorite) "Aus Favoriten entfernen" else "Zu Favoriten hinzufügen") {
            s.scope.launch {
                FavoriteToggle(0, !favorite, user, id, r.session, { item: JellyfinItemDetailFull, text: String ->
                    toggled.value = item
                    message.value = text
                }, movie).run()
            }
        }
        s.text(message.value)
        s.text("Ähnliche Filme")
        for (m in similar.similarMovies.value) s.row(m.id!!, m.name!!) { Screen.open(r.router, m) }
    }

    /** The player (PlayerOverlayContent) of the item [id] over the screen, one per item; back calls [close]. */
    private fun play(s: Screen, session: SessionViewModel, id: String, ticks: Long?, title: String?, overview: String?, people: List<CastCrew>?, close: () -> Unit) {
        // Keyed by the item id, so each item keeps its own view model across recompositions.
        val vm = s.remember("player $id") { ItemViewModel(session) }
        // Reuses an open player. Ticks of 100 ns divided by 10,000 give milliseconds, so
        // 36,000,000,000 ticks is 3,600,000 ms.
        val player = vm.player() ?: vm.open(id, (ticks ?: 0) / 10_000)
        PlayerOverlayContent(player, vm, session.preferences, id, title, overview, people?.firstOrNull(), people, true, { close() }, 0).invoke(s.c, 0)
    }

    /** Movies (0) or series (1) with their sort and genre settings. */
    @JvmStatic
    fun mediaList(r: MediaListRoute, entry: SeriesRepository, composer: Any?) {
        val s = Screen(composer, entry)
        val repo = r.itemRepository
        val series = r.variant == 1
        val user = s.collect("user", repo.lastUsername) as String? ?: ""
        // Sort and genre are stored per user name, defaulting to Name and to all genres.
        val sort = s.collect("sort $user", repo.pref((if (series) "series_order_" else "movie_order_") + user)) as String? ?: "Name"
        val genre = s.collect("genre $user", repo.pref((if (series) "last_series_genre_" else "last_genre_") + user)) as String? ?: ""
        // A genre without a name throws here.
        val genres = s.load("genres") { api.fetchItems("", type = "Genre")?.items?.map { it.name!! } }.orEmpty()
        s.text(if (series) "Serien" else "Filme")
        s.choice("Sortierung", SORTS, sort) { repo.setSortPref(if (series) 7 else 4, user, it) }
        s.choice("Genre", listOf("") + genres, genre) { repo.setSortPref(if (series) 6 else 1, user, it) }
        // The load key holds sort and genre, so changing either one fetches again.
        val items = s.load("items $sort $genre") {
            // The empty genre choice means no genre filter.
            api.fetchItems("", type = if (series) "Series" else "Movie", genre = genre.ifEmpty { null }, sortBy = sort)?.items
        }
        s.grid(items.orEmpty(), r.router, r.variant)
    }

    /** The favourites (0) with their filter and sort settings; 1 the series detail. */
    @JvmStatic
    fun library(r: LibraryRoute, entry: SeriesRepository, composer: Any?) {
        val s = Screen(composer, entry)
        if (r.variant == 1) return series(r, s, entry.arguments["itemId"] as String, entry.arguments["is4k"] as Boolean)
        val repo = r.itemRepository
        val user = r.session.userId()
        // A favourite added or removed since forces the reload.
        s.once("load") {
            // refreshUser is told whether favourites changed. The flag is cleared afterwards, so
            // the next entry does not reload for the same change.
            r.dataSource.refreshUser(r.session.favoritesChanged.value, user)
            r.session.setFavorite(false)
        }
        val filter = s.collect("filter", repo.filterPref(0, user)) as Set<String>? ?: emptySet()
        val sort = s.collect("sort", repo.pref("last_fav_sort_$user")) as String? ?: "Name"
        s.text("Favoriten")
        // Choosing "" clears the filter, since setOf("") - "" is empty; any other choice keeps
        // exactly one type.
        s.choice("Filter", listOf("", "Movie", "Series"), filter.joinToString(",")) { repo.setFilterPref(0, user, setOf(it) - "") }
        s.choice("Sortierung", SORTS, sort) { repo.setSortPref(0, user, it) }
        // An empty filter shows every favourite.
        val items = (r.dataSource.favoritesLoading.value as List<JellyfinItemDetailFull>).filter { filter.isEmpty() || it.type in filter }
        s.grid(items.sorted(sort), r.router, 2)
    }

    /**
     * The series: details, its seasons with their episodes (those in 4k when is4k; each plays in the
     * player), similar series. MainViewModel holds one series: back from another, this one loads again.
     */
    private fun series(r: LibraryRoute, s: Screen, id: String, is4k: Boolean) {
        val vm = r.dataSource
        val similar = s.remember("similar") { HomeViewModel(r.session) }
        val playing = s.remember("playing") { StateHolder<Pair<EpisodeUi, Long?>?>(null) }
        s.once("similar") { similar.loadSimilarSeries(id, is4k) }
        val shown = vm.detail.value
        val series = (shown as List<JellyfinItemDetailFull>).firstOrNull { it.id == id }
        // Loads on entry, and again when another series' load replaced the one asked for.
        val asked = s.remember("asked") { StateHolder<Any?>(null) }
        if (asked.value == null || series == null && asked.value !== shown) {
            asked.value = shown
            // Clears an earlier error, so it is not shown while the new load runs.
            vm.loadError.value = null
            vm.loadSeries(id)
        }
        // Shows the error or loading text until this series is in the detail list.
        series ?: return s.text(vm.loadError.value?.let { "Fehler: $it" } ?: "Laden …")
        playing.value?.let { (ep, ticks) -> return play(s, r.session, ep.itemId, ticks, ep.title, ep.description, null) { playing.value = null } }
        s.text("${series.name} (${series.productionYear})")
        s.text(series.overview)
        for (season in vm.seasons.value as List<JellyfinItemDetailFull>) {
            s.text(season.name)
            for (e in season.children.orEmpty()) {
                // With is4k, episodes not flagged 4k are skipped, and that includes a null flag.
                if (is4k && e.is4k != true) continue
                // A missing index number shows as 0.
                val ep = EpisodeUi(e.name, "videos/${e.id}", e.indexNumber ?: 0, e.id, e.overview ?: "")
                s.row(ep.itemId, "${ep.episodeNumber}. ${ep.title} ${ep.description}") { playing.value = ep to e.runTimeTicks }
            }
        }
        s.text("Ähnliche Serien")
        val click = SimilarSeriesClick(id, r.router, is4k)
        for (m in similar.similarSeries.value) s.row(m.id!!, m.name!!) { click.invoke(m.id) }
    }

    /** The search screen (-1) or themed collection 0 to 5; christmas (0) is searched by typing. */
    @JvmStatic
    fun collection(r: CollectionRoute, entry: SeriesRepository, composer: Any?) {
        val s = Screen(composer, entry)
        if (r.variant < 0) return search(r, s)
        val vm = r.collection
        if (vm is SearchViewModel) {
            s.text("Suche: ${vm.query}")
            s.typing({ vm.query }) {
                vm.query = it
                // Only a SearchViewModel collection gets a query row; the others just show their
                // loaded list.
                Launcher.launch(vm.viewModelScope, null, null, SuspendActionRunner(vm, null, 1), 3)
            }
        }
        s.text(THEMES[r.variant])
        s.grid(ViewModelLoadTask.flows(vm).first.value as List<*>, r.router, 4)
    }

    /**
     * Typing searches (SearchQueryCoroutine) with the filter and sort rows; focusing a result selects
     * it, and the selected one takes the focus when the screen is back. The screen is handed neither
     * the app's MainViewModel nor its settings, so it takes those the favourites destination holds.
     */
    private fun search(r: CollectionRoute, s: Screen) {
        // Throws NoSuchElementException if the graph has no LibraryRoute destination.
        val home = r.router.graph.destinations.firstNotNullOf { it.content().block as? LibraryRoute }
        val vm = r.searchSource
        val typed = s.remember("typed") { StateHolder("") }
        val searched = s.remember("searched") { StateHolder<Any?>("") }
        val filter = s.remember("filter") { CounterStateHolder(0) }
        val sort = s.remember("sort") { CounterStateHolder(0) }
        val page = s.remember("page") { StateHolder<Any?>(0) }
        val running = s.remember("running") { StateHolder<Job?>(null) }
        // A new search cancels the one still running (and its SearchJob), as a LaunchedEffect keyed by the query.
        fun search() {
            running.value?.cancel()
            running.value = Launcher.launch(TaskScope.of(s.scope), null, null,
                SearchQueryCoroutine(typed.value, home.dataSource, home.itemRepository, vm.results, searched, filter, sort, page, null), 3)
        }
        s.text("Suche: ${typed.value}")
        s.typing({ typed.value }) { typed.value = it; search() }
        val filters = listOf("Alle", "Filme", "Serien")
        // Choices come from the same list, so indexOf never gives -1 here.
        s.choice("Filter", filters, filters[filter.intValue]) { filter.intValue = filters.indexOf(it); search() }
        val sorts = listOf("Name", "Neueste", "Jahr")
        s.choice("Sortierung", sorts, sorts[sort.intValue]) { sort.intValue = sorts.indexOf(it); search() }
        (vm.results as List<JellyfinItemDetailFull>).forEachIndexed { i, it ->
            val mover = s.row(it.id!!, it.name!!, { f -> if ((f as FocusState).isFocused) vm.selection.selectedIndex = i }) { Screen.open(r.router, it) }
            // Takes focus for the selected result only while the focus lies outside this screen.
            // Coming back restores it without pulling focus while browsing.
            if (i == vm.selection.selectedIndex && s.c.focused?.screen !== s.c) mover.requestFocus()
        }
    }

    /** A provider's catalogue (0, 2 to 5), paged as the grid reaches its end; 1 the actor's items. */
    @JvmStatic
    fun catalog(r: CatalogRoute, entry: SeriesRepository, composer: Any?) {
        val s = Screen(composer, entry)
        if (r.variant == 1) {
            val actor = entry.arguments["actorName"] as String
            s.text(actor)
            return s.grid(s.load("items") { api.fetchItems("", person = actor)?.items }.orEmpty(), r.router, 5)
        }
        val vm = r.dataSource
        // The index follows PROVIDERS. Variant 1 is null because the actor returned above.
        val flow = listOf(vm.skyProvider, null, vm.netflixProvider, vm.disneyProvider, vm.appleProvider, vm.primeProvider)[r.variant]
        val pages = s.remember("pages") {
            // Events are ignored; only snapshot() is read.
            object : PagingDataPresenter<Any>() {
                override suspend fun presentPagingDataEvent(event: PagingDataEvent<Any>) {}
            }.also { p -> s.scope.launch { (flow as Flow<PagingData<Any>>).collectLatest { p.collectFrom(it) } } }
        }
        s.text(PROVIDERS[r.variant])
        val items = pages.snapshot().items
        // Reading the last item tells the pager the grid got to its end: the next page loads.
        s.once("end ${items.size}") { if (items.isNotEmpty()) pages[items.lastIndex] }
        s.grid(items, r.router, 5)
    }

    /** The items of the genre, of the filter's types and the year when given. */
    @JvmStatic
    fun genre(r: GenreResultsRoute, entry: SeriesRepository, composer: Any?) {
        val s = Screen(composer, entry)
        val a = entry.arguments
        // An empty filter means no type filter.
        val filter = (a["filter"] as String?)?.ifEmpty { null }
        val year = a["year"] as String?
        s.text(listOfNotNull(a["genreName"] as String, filter, year).joinToString(" · "))
        // A year that is not a number gives null, which means no year filter.
        val items = s.load("items") { api.fetchItems("", type = filter, genre = a["genreId"] as String, year = year?.toIntOrNull())?.items }
        s.grid(items.orEmpty(), r.router, 3)
    }
}
