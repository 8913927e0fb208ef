/*
 * Supplies a navigation destination's content: the favourites or a series detail. Each constructor
 * fixes variant, 0 for the one taking the MainViewModel first and 1 for the one taking the
 * SessionViewModel first. invoke passes this route and the back stack entry to Screens.library,
 * which branches on variant. The search screen also finds this route in the graph to borrow its
 * dataSource and itemRepository.
 */
package app.ui;

import app.home.sync.SessionViewModel;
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
    public final SessionViewModel session;
    public final Router router;
    public final ItemRepository itemRepository;

    public LibraryRoute(MainViewModel dataSource, SessionViewModel session, Router router, ItemRepository itemRepository) {
        this.dataSource = dataSource;
        this.session = session;
        this.router = router;
        this.itemRepository = itemRepository;
        this.variant = 0;
    }

    /** The series detail. */
    public LibraryRoute(SessionViewModel session, MainViewModel dataSource, ItemRepository itemRepository, Router router) {
        this.session = session;
        this.dataSource = dataSource;
        this.itemRepository = itemRepository;
        this.router = router;
        this.variant = 1;
    }

    /** The destination's content: (animated scope, back stack entry, composer, changed flags). */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        // The entry is cast to SeriesRepository because Screens.library reads its itemId and is4k
        // arguments for variant 1.
        Screens.library(this, (SeriesRepository) entry, composer);
        return Unit.INSTANCE;
    }
}
