package app.ui;

import app.home.sync.SyncController;
import app.prefs.ItemRepository;
import app.viewmodel.MainViewModel;
import navigation.Router;
import navigation.SeriesRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * The favourites (variant 0) or the series detail of the itemId and is4k arguments (variant 1).
 */
public final class LibraryRoute implements Function4<Object, Object, Object, Object, Object> {
    public final int variant;
    public final MainViewModel dataSource;
    public final SyncController navigator;
    public final Router session;
    public final ItemRepository itemRepository;

    public LibraryRoute(MainViewModel dataSource, SyncController navigator, Router session, ItemRepository itemRepository) {
        this.dataSource = dataSource;
        this.navigator = navigator;
        this.session = session;
        this.itemRepository = itemRepository;
        this.variant = 0;
    }

    /** The series detail. */
    public LibraryRoute(SyncController navigator, MainViewModel dataSource, ItemRepository itemRepository, Router session) {
        this.navigator = navigator;
        this.dataSource = dataSource;
        this.itemRepository = itemRepository;
        this.session = session;
        this.variant = 1;
    }

    /** The destination's content: (animated scope, back stack entry, composer, changed flags). */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        Screens.library(this, (SeriesRepository) entry, composer);
        return Unit.INSTANCE;
    }
}
