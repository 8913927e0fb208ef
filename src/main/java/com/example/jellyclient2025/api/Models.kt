package com.example.jellyclient2025.api

// Wire models of the backend. Every field has a default, so Gson builds them through the
// no-argument constructor and a field missing from the answer stays null.

data class UserData(
    val isFavorite: Boolean? = null,
    val played: Boolean? = null,
    val playbackPositionTicks: Long? = null
)

data class CastCrew(val name: String? = null, val role: String? = null)

/** Any library item: movie, series, season, episode, genre or collection; `children` nest a series' seasons and episodes. */
data class JellyfinItemDetailFull(
    val id: String? = null,
    val name: String? = null,
    val type: String? = null,
    val overview: String? = null,
    val productionYear: Int? = null,
    val seriesId: String? = null,
    val indexNumber: Int? = null,
    val runTimeTicks: Long? = null,
    val dateCreated: String? = null,
    val is4k: Boolean? = null,
    val userData: UserData? = null,
    val people: List<CastCrew>? = null,
    val children: List<JellyfinItemDetailFull>? = null
)

data class ItemsResponse(val items: List<JellyfinItemDetailFull> = emptyList())

/** A feed entry of the news screens; date_created is an ISO date with offset, or missing. */
data class SeriesItem(val id: String? = null, val name: String? = null, val type: String? = null, val date_created: String? = null, val seriesId: String? = null)

data class MediaSegment(val startTicks: Long = 0, val endTicks: Long = 0)

/**
 * By default Gson leaves a null userId or itemId out of the request body.
 */
data class FavoriteToggleRequest(val userId: String?, val itemId: String?, val isFavorite: Boolean)

/**
 * Unlike FavoriteToggleRequest, these fields are non-null, so callers pass empty strings instead.
 */
data class WatchedRequest(val userId: String, val itemId: String, val played: Boolean, val kind: String)

data class PlaybackProgressBackendRequest(
    val userId: String?,
    val itemId: String?,
    val positionTicks: Long,
    val sessionId: String?,
    val isPaused: Boolean
)

/**
 * Also false when the answer has no success field.
 */
data class BackendResult(val success: Boolean = false)

data class SignInRequest(val username: String, val password: String)

data class SignInResponse(val userId: String? = null, val sessionId: String? = null)

/**
 * By default Gson matches field names exactly, so the answer must spell it userid, in lower case.
 */
data class UserAccountResponse(val userid: String? = null, val credits: Int = 0)

data class UpdateInfo(val versionCode: Int = 0, val versionName: String? = null, val url: String? = null)
