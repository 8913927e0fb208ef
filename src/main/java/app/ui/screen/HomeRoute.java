package app.ui.screen;

import app.home.sync.SyncController;
import app.prefs.ItemRepository;
import app.viewmodel.MainViewModel;
import navigation.Router;

import kotlin.jvm.functions.Function4;

/**
 * The home screen: MainViewModel's rows, refreshed on entry.
 */
public final class HomeRoute implements Function4<Object, Object, Object, Object, Object> {
    public final SyncController navigator;
    public final MainViewModel dataSource;
    public final Router session;
    public final ItemRepository itemRepository;
    public final long timeoutMillis;

    public HomeRoute(SyncController navigator, MainViewModel dataSource, Router session, ItemRepository itemRepository, long timeoutMillis) {
        this.navigator = navigator;
        this.dataSource = dataSource;
        this.session = session;
        this.itemRepository = itemRepository;
        this.timeoutMillis = timeoutMillis;
    }

    /** The destination's content: (animated scope, back stack entry, composer, changed flags). */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        throw new UnsupportedOperationException("The screens and the start");
    }
}
