package com.example.jellyclient2025.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The client for the backend whose address the setting `backend.url` (a system property) gives. */
object BackendRetrofitClient {
    private var built: Pair<String, BackendApi>? = null

    /** Rebuilt when the setting changes, so a new server address takes effect at the next call. */
    val api: BackendApi
        @Synchronized get() {
            // Read on every access; if the setting is missing, an IllegalStateException is thrown.
            val url = System.getProperty("backend.url") ?: error("backend.url is not set")
            // The same url reuses the client built before.
            built?.let { if (it.first == url) return it.second }
            // This leaves exactly one trailing slash, which Retrofit's baseUrl needs; a url ending
            // in "//" ends in a single "/".
            return Retrofit.Builder().baseUrl(url.trimEnd('/') + "/")
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(BackendApi::class.java).also { built = url to it }
        }
}
