package app.ui;

import navigation.Router;
import navigation.SeriesRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * The results of the genreId and genreName arguments, with the filter and year arguments.
 */
public final class GenreResultsRoute implements Function4<Object, Object, Object, Object, Object> {
    public final Router router;

    public GenreResultsRoute(Router router, long timeoutMillis) {
        this.router = router;
    }

    /** The destination's content: (animated scope, back stack entry, composer, changed flags). */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        // Everything shown comes from the entry's arguments; only the router is kept.
        Screens.genre(this, (SeriesRepository) entry, composer);
        return Unit.INSTANCE;
    }
}
