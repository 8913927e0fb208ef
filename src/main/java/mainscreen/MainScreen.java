package mainscreen;

import app.home.sync.SessionViewModel;
import app.prefs.ItemRepository;
import app.viewmodel.CollectionViewModel;
import app.viewmodel.DetailViewModel;
import app.viewmodel.HomeViewModel;
import app.viewmodel.ItemListViewModel;
import app.viewmodel.MagicViewModel;
import app.viewmodel.MainViewModel;
import app.viewmodel.NewsFeedViewModel;
import app.viewmodel.NewsViewModel;
import app.viewmodel.SearchScreenViewModel;
import app.viewmodel.SearchViewModel;
import app.viewmodel.SeriesViewModel;
import app.viewmodel.UpdateViewModel;

import app.ui.AppNavGraph;
import navigation.SeriesRepository;
import navigation.Router;
import runtime.ComposeContext;
import kotlin.jvm.functions.Function0;

/**
 * The main screen: the navigation host built from AppNavGraph.
 */
public final class MainScreen {
    /**
     * Starts on login when no user is signed in, else on home.
     */
    public static void content(Router router, SessionViewModel session, MainViewModel mainViewModel, ItemListViewModel itemList, NewsFeedViewModel newsFeed, NewsViewModel news, SearchScreenViewModel search, SearchViewModel christmas, CollectionViewModel kids, SeriesViewModel superhero, MagicViewModel magic, UpdateViewModel updates, ItemRepository settings, HomeViewModel anime, DetailViewModel horror, Function0<Object> onSignOut, ComposeContext composer, int changed) {
        // The graph is built by the first composition; later ones compose the current entry.
        if (router.graph == null) {
            // The start destination is chosen only once, and an empty userId counts as signed out.
            // Later sign-ins and sign-outs change screens only through navigation.
            router.setGraph(session.userId().isEmpty() ? "login" : "home", new AppNavGraph(session, mainViewModel, router, settings, 5000L, news, newsFeed, search, updates, onSignOut, christmas, anime, kids, superhero, magic, horror));
        }
        // The current entry is composed on every call, so a navigation shows at the next
        // recomposition.
        SeriesRepository entry = router.current();
        entry.content.invoke(null, entry, composer, changed);
    }
}
