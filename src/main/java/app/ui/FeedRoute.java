package app.ui;

import androidx.lifecycle.ViewModel;
import app.home.sync.SessionViewModel;
import app.prefs.ItemRepository;
import app.viewmodel.MainViewModel;
import navigation.Router;
import navigation.SeriesRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Variant 0 the news and 1 the news feed (feed is the view model of either); variant 2 the movie detail.
 */
public final class FeedRoute implements Function4<Object, Object, Object, Object, Object> {
    /**
     * feed is set only for 0 and 1, and session only for 2. Each screen reads just the one its
     * variant fills.
     */
    public final int variant;
    public final Router router;
    public final ViewModel feed;
    public final SessionViewModel session;

    public FeedRoute(Router router, ItemRepository itemRepository, long timeoutMillis, ViewModel feed, int variant) {
        this.router = router;
        this.feed = feed;
        this.variant = variant;
        // Only variant 2 reads the session, so it is null for the feeds.
        this.session = null;
    }

    /** The movie detail of the itemId argument. */
    public FeedRoute(SessionViewModel session, MainViewModel dataSource, Router router, long timeoutMillis) {
        this.session = session;
        this.router = router;
        // The movie detail takes its item from the itemId argument, not from a feed.
        this.feed = null;
        this.variant = 2;
    }

    /** The destination's content: (animated scope, back stack entry, composer, changed flags). */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        Screens.feed(this, (SeriesRepository) entry, composer);
        return Unit.INSTANCE;
    }
}
