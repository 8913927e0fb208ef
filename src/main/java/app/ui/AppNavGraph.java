/*
 * Builds the app's navigation graph when invoked with a NavGraphSpec receiver. Each route is added
 * by NavRoutes.composable as a path pattern, an optional list of typed arguments and a
 * ComposableBlock that wraps a route object built from the fields. Most routes get the same
 * timeoutMillis, and several route classes are reused for many paths, told apart by a trailing
 * selector number or by which constructor is used. Routes that pass an argument list use 252 as
 * the last value, and those passing null use 254.
 */
package app.ui;

import animation.IndexedAction;

import app.home.sync.SessionViewModel;

import app.prefs.ItemRepository;

import app.ui.screen.HomeRoute;

import app.viewmodel.CollectionViewModel;
import app.viewmodel.DetailViewModel;
import app.viewmodel.HomeViewModel;
import app.viewmodel.MagicViewModel;
import app.viewmodel.MainViewModel;
import app.viewmodel.NewsFeedViewModel;
import app.viewmodel.NewsViewModel;
import app.viewmodel.SearchScreenViewModel;
import app.viewmodel.SearchViewModel;
import app.viewmodel.SeriesViewModel;
import app.viewmodel.UpdateViewModel;

import arrays.ArrayLists;

import composable.ComposableBlock;

import java.util.List;

import listing.ListFactory;

import navargs.NavArguments;

import navhost.NavRoutes;

import navigation.NamedArgument;
import navigation.NavGraphSpec;
import navigation.Router;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Registers every route of the main navigation graph.
public final class AppNavGraph implements Function1<Object, Object> {
    public final SessionViewModel session;
    public final MainViewModel dataSource;
    public final Router router;
    public final ItemRepository itemRepository;
    /**
     * Passed to 20 of the 25 routes. The favorites, categories, login, profile and series_detail
     * routes do not take it.
     */
    public final long timeoutMillis;
    public final NewsViewModel news;
    public final NewsFeedViewModel newsFeed;
    public final SearchScreenViewModel searchSource;
    public final UpdateViewModel updates;
    public final Function0<Object> onSignOut;
    public final SearchViewModel christmasSource;
    public final HomeViewModel animeSource;
    public final CollectionViewModel kidsSource;
    public final SeriesViewModel superheroSource;
    public final MagicViewModel magicSource;
    public final DetailViewModel horrorSource;

    /**
     * Only stores its arguments; no route is registered until invoke runs.
     */
    public AppNavGraph(SessionViewModel session, MainViewModel dataSource, Router router, ItemRepository itemRepository, long timeoutMillis, NewsViewModel news, NewsFeedViewModel newsFeed, SearchScreenViewModel searchSource, UpdateViewModel updates, Function0<Object> onSignOut, SearchViewModel christmasSource, HomeViewModel animeSource, CollectionViewModel kidsSource, SeriesViewModel superheroSource, MagicViewModel magicSource, DetailViewModel horrorSource) {
        this.session = session;
        this.dataSource = dataSource;
        this.router = router;
        this.itemRepository = itemRepository;
        this.timeoutMillis = timeoutMillis;
        this.news = news;
        this.newsFeed = newsFeed;
        this.searchSource = searchSource;
        this.updates = updates;
        this.onSignOut = onSignOut;
        this.christmasSource = christmasSource;
        this.animeSource = animeSource;
        this.kidsSource = kidsSource;
        this.superheroSource = superheroSource;
        this.magicSource = magicSource;
        this.horrorSource = horrorSource;
    }

    @Override
    public final Object invoke(Object item) {
        NavGraphSpec graph = (NavGraphSpec) item;
        // Fails with an exception before any route is added if the receiver is null.
        Intrinsics.checkNotNullParameter(graph, "$this$NavHost");
        // Each ComposableBlock gets its own integer key and true as its third argument. The
        // pattern holds for every route below.
        NavRoutes.composable(graph, "home", (List) null, new ComposableBlock(-1066589848, new HomeRoute(this.session, this.dataSource, this.router, this.itemRepository, this.timeoutMillis), true), 254);
        // FeedRoute with a view model and selector is used both here with news and selector 0 and
        // for "news_feed" with newsFeed and selector 1.
        NavRoutes.composable(graph, "news", (List) null, new ComposableBlock(-1179889583, new FeedRoute(this.router, this.itemRepository, this.timeoutMillis, this.news, 0), true), 254);
        // MediaListRoute gets the same arguments for movies and series, told apart only by
        // selector 0 and 1.
        NavRoutes.composable(graph, "movies", (List) null, new ComposableBlock(1461140208, new MediaListRoute(this.router, this.itemRepository, this.timeoutMillis, 0), true), 254);
        NavRoutes.composable(graph, "series", (List) null, new ComposableBlock(-192797297, new MediaListRoute(this.router, this.itemRepository, this.timeoutMillis, 1), true), 254);
        NavRoutes.composable(graph, "favorites", (List) null, new ComposableBlock(-1846734802, new LibraryRoute(this.dataSource, this.session, this.router, this.itemRepository), true), 254);
        // SimpleRoute is built with router first here and with itemRepository first for "login",
        // so argument order picks the constructor.
        NavRoutes.composable(graph, "categories", (List) null, new ComposableBlock(794294989, new SimpleRoute(this.router, this.itemRepository), true), 254);
        NavRoutes.composable(graph, "news_feed", (List) null, new ComposableBlock(-859642516, new FeedRoute(this.router, this.itemRepository, this.timeoutMillis, this.newsFeed, 1), true), 254);
        // This CollectionRoute takes three arguments, unlike the four-argument form used by the
        // themed collection routes further down.
        NavRoutes.composable(graph, "search", (List) null, new ComposableBlock(1781387275, new CollectionRoute(this.router, this.timeoutMillis, this.searchSource), true), 254);
        NavRoutes.composable(graph, "login", (List) null, new ComposableBlock(127449770, new SimpleRoute(this.itemRepository, this.router), true), 254);
        NavRoutes.composable(graph, "profile", (List) null, new ComposableBlock(-1526487735, new ProfileRoute(this.updates, this.itemRepository, this.dataSource, this.session, this.onSignOut), true), 254);
        // The single itemId argument fills the {itemId} placeholder, and its name must match the
        // pattern for the value to be read.
        NavRoutes.composable(graph, "movie_detail/{itemId}", ListFactory.single(NavArguments.argument("itemId", new IndexedAction(25))), new ComposableBlock(485929181, new FeedRoute(this.session, this.dataSource, this.router, this.timeoutMillis), true), 252);
        // itemId is typed by NavActionLambda kind 1, which sets ArgumentTypes.ID. is4k is typed by
        // kind 2, which sets ArgumentTypes.FLAG.
        List seriesDetailArgs = ArrayLists.fromArray(new NamedArgument[]{NavArguments.argument("itemId", new NavActionLambda(1)), NavArguments.argument("is4k", new NavActionLambda(2))});
        // Same class as favorites but with a different argument order: session, dataSource,
        // itemRepository, router.
        LibraryRoute seriesDetailRoute = new LibraryRoute(this.session, this.dataSource, this.itemRepository, this.router);
        NavRoutes.composable(graph, "series_detail/{itemId}/{is4k}", seriesDetailArgs, new ComposableBlock(-1168008324, seriesDetailRoute, true), 252);
        // Each provider route reads the same timeoutMillis into a local. CatalogRoute selectors 2,
        // 3, 4, 5 and 0 go to netflix, disneyplus, appletv, amazonvideo and sky, and selector 1
        // goes to actor_detail.
        long netflixTimeout = this.timeoutMillis;
        NavRoutes.composable(graph, "provider/netflix", (List) null, new ComposableBlock(1473021467, new CatalogRoute(this.dataSource, this.router, netflixTimeout, 2), true), 254);
        long disneyTimeout = this.timeoutMillis;
        NavRoutes.composable(graph, "provider/disneyplus", (List) null, new ComposableBlock(-180916038, new CatalogRoute(this.dataSource, this.router, disneyTimeout, 3), true), 254);
        long appleTimeout = this.timeoutMillis;
        NavRoutes.composable(graph, "provider/appletv", (List) null, new ComposableBlock(-1834853543, new CatalogRoute(this.dataSource, this.router, appleTimeout, 4), true), 254);
        long amazonTimeout = this.timeoutMillis;
        NavRoutes.composable(graph, "provider/amazonvideo", (List) null, new ComposableBlock(806176248, new CatalogRoute(this.dataSource, this.router, amazonTimeout, 5), true), 254);
        long skyTimeout = this.timeoutMillis;
        NavRoutes.composable(graph, "provider/sky", (List) null, new ComposableBlock(-847761257, new CatalogRoute(this.dataSource, this.router, skyTimeout, 0), true), 254);
        long christmasTimeout = this.timeoutMillis;
        // The six themed routes share CollectionRoute with selectors 0 through 5 in order:
        // christmas, anime_screen, kids, superhero, magic, horror. Each gets its own view model
        // field.
        NavRoutes.composable(graph, "christmas", (List) null, new ComposableBlock(1793268534, new CollectionRoute(this.router, this.christmasSource, christmasTimeout, 0), true), 254);
        long animeTimeout = this.timeoutMillis;
        NavRoutes.composable(graph, "anime_screen", (List) null, new ComposableBlock(139331029, new CollectionRoute(this.router, this.animeSource, animeTimeout, 1), true), 254);
        long kidsTimeout = this.timeoutMillis;
        NavRoutes.composable(graph, "kids", (List) null, new ComposableBlock(-1514606476, new CollectionRoute(this.router, this.kidsSource, kidsTimeout, 2), true), 254);
        long superheroTimeout = this.timeoutMillis;
        NavRoutes.composable(graph, "superhero", (List) null, new ComposableBlock(753474078, new CollectionRoute(this.router, this.superheroSource, superheroTimeout, 3), true), 254);
        long magicTimeout = this.timeoutMillis;
        NavRoutes.composable(graph, "magic", (List) null, new ComposableBlock(-900463427, new CollectionRoute(this.router, this.magicSource, magicTimeout, 4), true), 254);
        long horrorTimeout = this.timeoutMillis;
        NavRoutes.composable(graph, "horror", (List) null, new ComposableBlock(1740566364, new CollectionRoute(this.router, this.horrorSource, horrorTimeout, 5), true), 254);
        // genreId and genreName are path segments, while filter and year are query parameters. All
        // four are configured through IndexedAction.
        List genreArgs = ArrayLists.fromArray(new NamedArgument[]{NavArguments.argument("genreId", new IndexedAction(23)), NavArguments.argument("genreName", new IndexedAction(24)), NavArguments.argument("filter", new IndexedAction(26)), NavArguments.argument("year", new IndexedAction(27))});
        GenreResultsRoute genreRoute = new GenreResultsRoute(this.router, this.timeoutMillis);
        NavRoutes.composable(graph, "genre_results/{genreId}/{genreName}?filter={filter}&year={year}", genreArgs, new ComposableBlock(86628859, genreRoute, true), 252);
        // The single actorName argument fills the one placeholder in actor_detail/{actorName}.
        List actorArgs = ListFactory.single(NavArguments.argument("actorName", new IndexedAction(28)));
        CatalogRoute actorRoute = new CatalogRoute(this.dataSource, this.router, this.timeoutMillis, 1);
        NavRoutes.composable(graph, "actor_detail/{actorName}", actorArgs, new ComposableBlock(-1567308646, actorRoute, true), 252);
        // Returning Unit ends the builder, with all 25 routes added in the order written.
        return Unit.INSTANCE;
    }
}
