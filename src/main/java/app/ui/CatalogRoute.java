package app.ui;

import app.viewmodel.MainViewModel;
import navigation.Router;
import navigation.SeriesRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Provider catalogues, paged (variants 0 and 2 to 5), or the actor of the actorName argument (variant 1).
 */
public final class CatalogRoute implements Function4<Object, Object, Object, Object, Object> {
    public final MainViewModel dataSource;
    public final Router router;
    /**
     * Indexes the provider list in Screens.catalog. Variant 1 is the actor, not a provider.
     */
    public final int variant;

    public CatalogRoute(MainViewModel dataSource, Router router, long timeoutMillis, int variant) {
        this.dataSource = dataSource;
        this.router = router;
        this.variant = variant;
    }

    /** The destination's content: (animated scope, back stack entry, composer, changed flags). */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        // The back stack entry is cast to SeriesRepository; the animated scope and changed flags
        // are not read.
        Screens.catalog(this, (SeriesRepository) entry, composer);
        return Unit.INSTANCE;
    }
}
