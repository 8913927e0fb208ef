package app.ui;

import runtime.ComposeContext;
import runtime.ComposeRuntime;

import app.home.sync.SyncController;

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

import mainscreen.MainScreen;

import navigation.Router;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable body that forwards every captured dependency to MainScreen.content. The int flags
 * constructor argument is not stored.
 */
public final class AppContent implements Function2<Object, Object, Object> {
    public final Router session;
    public final SyncController navigator;
    public final MainViewModel dataSource;
    public final ItemListViewModel genreStore;
    public final NewsFeedViewModel userStore;
    public final NewsViewModel prefs;
    public final SearchScreenViewModel searchSource;
    public final SearchViewModel favoritesSource;
    public final CollectionViewModel profileSource;
    public final SeriesViewModel cacheStore;
    public final MagicViewModel providerSource;
    public final UpdateViewModel themeSource;
    public final ItemRepository settingsSource;
    public final HomeViewModel playerSource;
    public final DetailViewModel historySource;
    public final Function0<Object> initialState;

    public AppContent(Router session, SyncController navigator, MainViewModel dataSource, ItemListViewModel genreStore, NewsFeedViewModel userStore, NewsViewModel prefs, SearchScreenViewModel searchSource, SearchViewModel favoritesSource, CollectionViewModel profileSource, SeriesViewModel cacheStore, MagicViewModel providerSource, UpdateViewModel themeSource, ItemRepository settingsSource, HomeViewModel playerSource, DetailViewModel historySource, Function0<Object> initialState, int flags) {
        this.session = session;
        this.navigator = navigator;
        this.dataSource = dataSource;
        this.genreStore = genreStore;
        this.userStore = userStore;
        this.prefs = prefs;
        this.searchSource = searchSource;
        this.favoritesSource = favoritesSource;
        this.profileSource = profileSource;
        this.cacheStore = cacheStore;
        this.providerSource = providerSource;
        this.themeSource = themeSource;
        this.settingsSource = settingsSource;
        this.playerSource = playerSource;
        this.historySource = historySource;
        this.initialState = initialState;
    }

    /**
     * The second argument is the incoming change mask; it is unboxed but ignored, so each call
     * uses a fixed mask instead.
     */
    @Override
    public final Object invoke(Object item, Object obj) {
        ComposeContext composer = (ComposeContext) item;
        ((Integer) obj).intValue();
        // The fixed constant 2097153 is passed through updateChangedFlags rather than the incoming
        // mask, so recomposition does not depend on the caller's flags.
        int changedFlags = ComposeRuntime.updateChangedFlags(2097153);
        MainScreen.content(this.session, this.navigator, this.dataSource, this.genreStore, this.userStore, this.prefs, this.searchSource, this.favoritesSource, this.profileSource, this.cacheStore, this.providerSource, this.themeSource, this.settingsSource, this.playerSource, this.historySource, this.initialState, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
