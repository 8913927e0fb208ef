/*
 * Hands a fixed set of view models, a repository, a router and a sign-out callback to the main
 * screen when the composition runtime invokes it. The constructor only stores its arguments. Each
 * invoke call passes them, in the same order, to MainScreen.content together with the composer it
 * receives.
 */
package app.ui;

import runtime.ComposeContext;
import runtime.ComposeRuntime;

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

import mainscreen.MainScreen;

import navigation.Router;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Acts as a two-argument composable body: the first argument is the composer and the second is the
 * changed-flags integer.
 */
public final class AppContent implements Function2<Object, Object, Object> {
    public final Router router;
    public final SessionViewModel session;
    public final MainViewModel dataSource;
    public final ItemListViewModel itemList;
    public final NewsFeedViewModel newsFeed;
    public final NewsViewModel news;
    public final SearchScreenViewModel searchSource;
    public final SearchViewModel christmasSource;
    public final CollectionViewModel kidsSource;
    public final SeriesViewModel superheroSource;
    public final MagicViewModel magicSource;
    public final UpdateViewModel updates;
    public final ItemRepository itemRepository;
    public final HomeViewModel animeSource;
    public final DetailViewModel horrorSource;
    /**
     * Handed to MainScreen.content as is and never called here.
     */
    public final Function0<Object> onSignOut;

    /**
     * Each argument is stored in the field of the same name, so later invoke calls always forward
     * the instances given at construction.
     */
    public AppContent(Router router, SessionViewModel session, MainViewModel dataSource, ItemListViewModel itemList, NewsFeedViewModel newsFeed, NewsViewModel news, SearchScreenViewModel searchSource, SearchViewModel christmasSource, CollectionViewModel kidsSource, SeriesViewModel superheroSource, MagicViewModel magicSource, UpdateViewModel updates, ItemRepository itemRepository, HomeViewModel animeSource, DetailViewModel horrorSource, Function0<Object> onSignOut, int flags) {
        this.router = router;
        this.session = session;
        this.dataSource = dataSource;
        this.itemList = itemList;
        this.newsFeed = newsFeed;
        this.news = news;
        this.searchSource = searchSource;
        this.christmasSource = christmasSource;
        this.kidsSource = kidsSource;
        this.superheroSource = superheroSource;
        this.magicSource = magicSource;
        this.updates = updates;
        this.itemRepository = itemRepository;
        this.animeSource = animeSource;
        this.horrorSource = horrorSource;
        this.onSignOut = onSignOut;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The cast throws ClassCastException if the runtime passes anything other than a
        // ComposeContext.
        ComposeContext composer = (ComposeContext) composerArg;
        ((Integer) changedArg).intValue();
        // The flags passed on come from a fixed constant run through
        // ComposeRuntime.updateChangedFlags, not from changedArg, so they are the same on every
        // call.
        int changedFlags = ComposeRuntime.updateChangedFlags(2097153);
        // The order of arguments must match the parameters of MainScreen.content, with the
        // composer and flags last.
        MainScreen.content(this.router, this.session, this.dataSource, this.itemList, this.newsFeed, this.news, this.searchSource, this.christmasSource, this.kidsSource, this.superheroSource, this.magicSource, this.updates, this.itemRepository, this.animeSource, this.horrorSource, this.onSignOut, composer, changedFlags);
        // Function2 must return a value, so Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }
}
