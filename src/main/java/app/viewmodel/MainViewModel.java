/*
 * Central state for the home and detail screens. Each list starts as an empty-list holder that is
 * usually paired with a u0_2 wrapper, and the errors start as null. The public methods launch
 * tasks in viewModelScope (MainLoadTask, DetailsFetcher, ItemUpdateTask), and those tasks reach
 * the holders through the static accessors. Five provider paging pipelines are built during
 * construction, and resetStates returns the lists and errors to their starting values.
 */
package app.viewmodel;

import ab.m1_2;
import ab.t0_2;
import ab.u0_2;
import ab.y0_2;
import ab.z0_2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.example.jellyclient2025.api.BackendApi;
import com.example.jellyclient2025.api.BackendRetrofitClient;

import app.home.sync.DetailsFetcher;
import app.tasks.ProviderSourceFactory;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import q7.w0_2;

public final class MainViewModel extends ViewModel {
    /**
     * Starts at 0, so the first refreshUser call always clears the 3-second gate for any real
     * clock value.
     */
    public long lastRefreshTime = 0;
    /**
     * Fetched once per instance from the shared BackendRetrofitClient.INSTANCE.
     */
    public final BackendApi api = BackendRetrofitClient.INSTANCE.getApi();
    /**
     * Read in refreshUser through getValue() as a Boolean, so it must only ever hold a Boolean.
     */
    public final m1_2 refreshing = z0_2.c(Boolean.FALSE);
    public final u0_2 refreshingState = new u0_2(this.refreshing);
    public final m1_2 seriesDetails = z0_2.c(null);
    public final m1_2 seriesCache = z0_2.c(null);
    public final m1_2 continueWatching = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 continueWatchingState = new u0_2(this.continueWatching);
    public final m1_2 nextUp = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 nextUpState = new u0_2(this.nextUp);
    public final m1_2 recentlyAdded = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 recentlyAddedState = new u0_2(this.recentlyAdded);
    public final m1_2 recentlyPlayed = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 recentlyPlayedState = new u0_2(this.recentlyPlayed);
    public final m1_2 latestMovies = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 latestMoviesState = new u0_2(this.latestMovies);
    public final m1_2 latestSeries = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 latestSeriesState = new u0_2(this.latestSeries);
    public final m1_2 watchlist = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 watchlistState = new u0_2(this.watchlist);
    public final m1_2 genres = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 genresState = new u0_2(this.genres);
    public final m1_2 tags = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 tagsState = new u0_2(this.tags);
    public final m1_2 studios = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 studiosState = new u0_2(this.studios);
    public final m1_2 similarItems = z0_2.c(EmptyList.INSTANCE);
    public final m1_2 favoritesLoading = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 favoritesLoadingState = new u0_2(this.favoritesLoading);
    public final m1_2 errorMessage = z0_2.c(null);
    public final u0_2 errorMessageState = new u0_2(this.errorMessage);
    public final m1_2 detail = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 detailState = new u0_2(this.detail);
    public final m1_2 trailers = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 trailersState = new u0_2(this.trailers);
    public final m1_2 cast = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 castState = new u0_2(this.cast);
    public final m1_2 seasons = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 seasonsState = new u0_2(this.seasons);
    public final m1_2 episodes = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 episodesState = new u0_2(this.episodes);
    public final m1_2 relatedItems = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 relatedItemsState = new u0_2(this.relatedItems);
    /**
     * Field initializers run in textual order, so these five calls pass a partly built this:
     * providerItems and every field declared below are still null while they run.
     */
    public final t0_2 netflixProvider = createProviderFlow("Netflix");
    public final t0_2 disneyProvider = createProviderFlow("Disney");
    /**
     * Each provider argument is a single string. Commas inside it, as in this one, are passed on
     * unchanged to ProviderSourceFactory.
     */
    public final t0_2 primeProvider = createProviderFlow("Amazon,Prime,MGM");
    public final t0_2 appleProvider = createProviderFlow("Apple");
    public final t0_2 skyProvider = createProviderFlow("Sky,Wow");
    public final m1_2 providerItems = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 providerItemsState = new u0_2(this.providerItems);

    // flows that are created but never kept
    {
        z0_2.c(EmptyList.INSTANCE);
        z0_2.c(EmptyList.INSTANCE);
        z0_2.c(EmptyList.INSTANCE);
    }

    public final m1_2 refreshError = z0_2.c(null);
    public final u0_2 refreshErrorState = new u0_2(this.refreshError);
    public final m1_2 watched = z0_2.c(EmptyList.INSTANCE);
    public final m1_2 playbackError = z0_2.c(null);
    public final u0_2 playbackErrorState = new u0_2(this.playbackError);
    public final m1_2 loadError = z0_2.c(null);
    public final u0_2 loadErrorState = new u0_2(this.loadError);
    public final m1_2 libraryItems = z0_2.c(EmptyList.INSTANCE);
    public final u0_2 libraryItemsState = new u0_2(this.libraryItems);
    public final y0_2 events = z0_2.b(1, 5, null);

    /**
     * These static accessors hand out the holders themselves, not their paired u0_2 wrappers, so
     * callers can write to them.
     */
    public static final m1_2 getEpisodes(MainViewModel viewModel) {
        return viewModel.episodes;
    }

    public static final m1_2 getFavoritesLoading(MainViewModel viewModel) {
        return viewModel.favoritesLoading;
    }

    public static final m1_2 getSeasons(MainViewModel viewModel) {
        return viewModel.seasons;
    }

    public static final m1_2 getRecentlyAdded(MainViewModel viewModel) {
        return viewModel.recentlyAdded;
    }

    public static final m1_2 getContinueWatching(MainViewModel viewModel) {
        return viewModel.continueWatching;
    }

    public static final m1_2 getCast(MainViewModel viewModel) {
        return viewModel.cast;
    }

    public static final m1_2 getTags(MainViewModel viewModel) {
        return viewModel.tags;
    }

    public static final m1_2 getDetail(MainViewModel viewModel) {
        return viewModel.detail;
    }

    public static final m1_2 getSimilarItems(MainViewModel viewModel) {
        return viewModel.similarItems;
    }

    public static final m1_2 getLibraryItems(MainViewModel viewModel) {
        return viewModel.libraryItems;
    }

    public static final m1_2 getRecentlyPlayed(MainViewModel viewModel) {
        return viewModel.recentlyPlayed;
    }

    public static final m1_2 getLatestSeries(MainViewModel viewModel) {
        return viewModel.latestSeries;
    }

    public static final m1_2 getTrailers(MainViewModel viewModel) {
        return viewModel.trailers;
    }

    public static final m1_2 getWatched(MainViewModel viewModel) {
        return viewModel.watched;
    }

    public static final m1_2 getNextUp(MainViewModel viewModel) {
        return viewModel.nextUp;
    }

    public static final m1_2 getGenres(MainViewModel viewModel) {
        return viewModel.genres;
    }

    public static final m1_2 getRelatedItems(MainViewModel viewModel) {
        return viewModel.relatedItems;
    }

    public static final m1_2 getLatestMovies(MainViewModel viewModel) {
        return viewModel.latestMovies;
    }

    public static final m1_2 getProviderItems(MainViewModel viewModel) {
        return viewModel.providerItems;
    }

    public static final m1_2 getWatchlist(MainViewModel viewModel) {
        return viewModel.watchlist;
    }

    /**
     * seriesId is passed on without a null check, unlike the ids in the other launch methods. Each
     * call launches a new MainLoadTask and does not cancel earlier ones.
     */
    public final void loadSeries(String seriesId) {
        xa.a0_2.u(ViewModelKt.getViewModelScope(this), null, null, new MainLoadTask(this, seriesId, null, 1), 3);
    }

    public final void refreshUser(boolean force, String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        // Example: with lastRefreshTime at 10000 and now at 12000, the gap is 2000, which is below
        // 3000, so an unforced call returns here.
        long now = System.currentTimeMillis();
        // unless forced, skip within 3 s of the last refresh and while a refresh is running
        if (!force && now - this.lastRefreshTime < 3000) {
            return;
        }
        // This test runs only after the time gate has passed. force skips both tests.
        if (((Boolean) this.refreshing.getValue()).booleanValue() && !force) {
            return;
        }
        // This uses a different MainLoadTask constructor from loadSeries: null first, then this
        // and the checked userId.
        xa.a0_2.u(ViewModelKt.getViewModelScope(this), null, null, new MainLoadTask(null, this, userId), 3);
    }

    public final void setTmdbWatched(boolean watched, String tmdbId) {
        Intrinsics.checkNotNullParameter(tmdbId, "tmdbId");
        // A fresh DetailsFetcher is built inside the launched block, so each call captures its own
        // tmdbId and watched values.
        xa.a0_2.u(ViewModelKt.getViewModelScope(this), null, null, (scope, cont) -> new DetailsFetcher(2, tmdbId, this, watched).run((kotlin.coroutines.Continuation) cont), 3);
    }

    public final void updateItem(String dateCreatedtmdbId, boolean isWatchlist, String itemId, String backendBaseUrl) {
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        // Only itemId is checked; dateCreatedtmdbId and backendBaseUrl are passed on as they are,
        // null included.
        xa.a0_2.u(ViewModelKt.getViewModelScope(this), null, null, new ItemUpdateTask(itemId, isWatchlist, dateCreatedtmdbId, backendBaseUrl, this, null), 3);
    }

    /**
     * Clears every list flow back to empty and the four error flows back to null, for example
     * when the user changes. Loading flags, refreshing, favoritesLoading and the provider paging
     * flows are left untouched.
     */
    public final void resetStates() {
        // Every list holder gets the same EmptyList singleton. It cannot be changed, so sharing it
        // is harmless.
        EmptyList item = EmptyList.INSTANCE;
        m1_2 genres = this.genres;
        genres.getClass();
        genres.n(null, item);
        m1_2 tags = this.tags;
        tags.getClass();
        tags.n(null, item);
        m1_2 detail = this.detail;
        detail.getClass();
        detail.n(null, item);
        m1_2 watched = this.watched;
        watched.getClass();
        watched.n(null, item);
        m1_2 providerItems = this.providerItems;
        providerItems.getClass();
        providerItems.n(null, item);
        m1_2 continueWatching = this.continueWatching;
        continueWatching.getClass();
        continueWatching.n(null, item);
        m1_2 nextUp = this.nextUp;
        nextUp.getClass();
        nextUp.n(null, item);
        m1_2 similarItems = this.similarItems;
        similarItems.getClass();
        similarItems.n(null, item);
        m1_2 watchlist = this.watchlist;
        watchlist.getClass();
        watchlist.n(null, item);
        m1_2 trailers = this.trailers;
        trailers.getClass();
        trailers.n(null, item);
        m1_2 cast = this.cast;
        cast.getClass();
        cast.n(null, item);
        m1_2 episodes = this.episodes;
        episodes.getClass();
        episodes.n(null, item);
        m1_2 seasons = this.seasons;
        seasons.getClass();
        seasons.n(null, item);
        m1_2 relatedItems = this.relatedItems;
        relatedItems.getClass();
        relatedItems.n(null, item);
        this.recentlyAdded.n(null, item);
        this.recentlyPlayed.n(null, item);
        this.latestMovies.n(null, item);
        this.latestSeries.n(null, item);
        this.studios.n(null, item);
        // The error holders go back to null, which is their starting value, unlike the lists
        // above.
        this.errorMessage.m(null);
        this.refreshError.m(null);
        this.playbackError.m(null);
        this.loadError.m(null);
        m1_2 libraryItems = this.libraryItems;
        libraryItems.getClass();
        libraryItems.n(null, item);
    }

    public final t0_2 createProviderFlow(String providers) {
        // Each call builds its own config and factory, so the five provider fields get independent
        // pipelines that are all tied to viewModelScope.
        q7.y0_2 pagingConfig = new q7.y0_2(20, 56, false);
        // The factory gets the same 20 as the config's first argument, together with this view
        // model and the provider string.
        ProviderSourceFactory sourceFactory = new ProviderSourceFactory(20, this, providers);
        // The pipeline is built from a q7.w0_2 wrapping the factory and the config, and its e
        // member is handed to q7.m_2.a together with viewModelScope.
        return q7.m_2.a(new q7.e0_2(new w0_2(sourceFactory, null, 0), pagingConfig).e, ViewModelKt.getViewModelScope(this));
    }
}
