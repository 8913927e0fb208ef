package com.example.jellyclient2025.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The backend (and the media server behind it); an unknown id answers with an HTTP error. */
interface BackendApi {
    /**
     * A suspend method that returns a body type throws HttpException on a non-2xx answer.
     */
    @POST("auth/signin") suspend fun signIn(@Body request: SignInRequest): SignInResponse
    @GET("users/{userId}/account") suspend fun getAccount(@Path("userId") userId: String): UserAccountResponse

    /** Items with a stored position, most recently stopped first. */
    @GET("users/{userId}/resume") suspend fun getResumeHybrid(@Path("userId") userId: String): List<JellyfinItemDetailFull>
    /**
     * Same user path as getResumeHybrid; the server decides the order.
     */
    @GET("users/{userId}/favorites") suspend fun getFavoritesHybrid(@Path("userId") userId: String): List<JellyfinItemDetailFull>
    /**
     * The raw Response is returned, so an HTTP error does not throw here and the caller has to
     * check isSuccessful.
     */
    @POST("favorites/toggle") suspend fun toggleFavoriteProxy(@Body request: FavoriteToggleRequest): Response<BackendResult>
    /** kind "item" marks one item, "series" every episode of a series. */
    @POST("played") suspend fun markWatched(@Body request: WatchedRequest): BackendResult
    @POST("playback/stopped") suspend fun reportPlaybackStop(@Body request: PlaybackProgressBackendRequest): BackendResult

    @GET("movies/{id}/similar") suspend fun getSimilarMovies(@Path("id") id: String): ItemsResponse
    /**
     * The 4k variants carry is4k=true in the relative URL, not as a parameter, so callers cannot
     * turn it off.
     */
    @GET("movies/{id}/similar?is4k=true") suspend fun getSimilarMovies4k(@Path("id") id: String): ItemsResponse
    @GET("series/{id}/similar") suspend fun getSimilarSeries(@Path("id") id: String): ItemsResponse
    @GET("series/{id}/similar?is4k=true") suspend fun getSimilarSeries4k(@Path("id") id: String): ItemsResponse
    /** The series with its seasons and their episodes as children; is4k keeps only what exists in 4k. */
    @GET("series/{id}") suspend fun getSeriesFullDetails(@Path("id") id: String, @Query("is4k") is4k: Boolean): JellyfinItemDetailFull
    /**
     * ItemViewModel treats an error here the same as an empty list.
     */
    @GET("items/{id}/segments") suspend fun getMediaSegments(@Path("id") itemId: String): List<MediaSegment>

    /**
     * Library query: search term, parent (series, season or themed collection such as "christmas"),
     * item types (comma list; default movies and series), genre, person, year, providers (comma list),
     * sortBy "DateCreated" or "Year" (newest first, else by name), paged by startIndex/limit.
     */
    @GET("items") suspend fun fetchItems(
        @Query("userId") userId: String,
        @Query("searchTerm") query: String? = null,
        @Query("parentId") parentId: String? = null,
        @Query("type") type: String? = null,
        @Query("genre") genre: String? = null,
        @Query("person") person: String? = null,
        @Query("year") year: Int? = null,
        @Query("providers") providers: String? = null,
        @Query("sortBy") sortBy: String? = null,
        @Query("startIndex") startIndex: Int? = null,
        @Query("limit") limit: Int? = null
    ): ItemsResponse?

    /** Feed entries of one item type ("Series", "Episode", "Movie"), unordered. */
    @GET("news") suspend fun getNews(@Query("type") type: String): List<SeriesItem>
    @GET("update/latest") suspend fun getLatestUpdate(): UpdateInfo
}
