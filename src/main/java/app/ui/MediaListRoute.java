package app.ui;

import app.prefs.ItemRepository;
import navigation.Router;
import navigation.SeriesRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Variant 0 the movies and 1 the series, as a grid with sort and genre settings.
 */
public final class MediaListRoute implements Function4<Object, Object, Object, Object, Object> {
    public final Router router;
    public final ItemRepository itemRepository;
    /**
     * 0 is movies, 1 is series. The variant also picks the settings key prefixes and is handed to
     * the grid.
     */
    public final int variant;

    public MediaListRoute(Router router, ItemRepository itemRepository, long timeoutMillis, int variant) {
        this.router = router;
        this.itemRepository = itemRepository;
        this.variant = variant;
    }

    /** The destination's content: (animated scope, back stack entry, composer, changed flags). */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        Screens.mediaList(this, (SeriesRepository) entry, composer);
        return Unit.INSTANCE;
    }
}
