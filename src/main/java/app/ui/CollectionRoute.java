package app.ui;

import androidx.lifecycle.ViewModel;
import app.viewmodel.SearchScreenViewModel;
import navigation.Router;
import navigation.SeriesRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * The search screen (variant -1) or themed collection 0 to 5 (christmas, anime, kids, superhero, magic, horror) of its view model.
 */
public final class CollectionRoute implements Function4<Object, Object, Object, Object, Object> {
    /**
     * -1 is search; 0 to 5 index THEMES in Screens.collection, so a higher value throws there.
     */
    public final int variant;
    public final Router router;
    public final SearchScreenViewModel searchSource;
    public final ViewModel collection;

    /** The search screen. */
    public CollectionRoute(Router router, long timeoutMillis, SearchScreenViewModel searchSource) {
        this.router = router;
        this.searchSource = searchSource;
        this.collection = null;
        // The collection stays null here, so Screens.collection must branch on the variant before
        // it reads it.
        this.variant = -1;
    }

    public CollectionRoute(Router router, ViewModel collection, long timeoutMillis, int variant) {
        this.router = router;
        this.collection = collection;
        this.variant = variant;
        // searchSource is null for collections and is read only for variant -1.
        this.searchSource = null;
    }

    /** The destination's content: (animated scope, back stack entry, composer, changed flags). */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        Screens.collection(this, (SeriesRepository) entry, composer);
        return Unit.INSTANCE;
    }
}
