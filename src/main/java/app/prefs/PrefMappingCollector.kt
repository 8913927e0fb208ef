package app.prefs

import androidx.datastore.preferences.core.Preferences
import keys.ItemKeys

/**
 * Collector that maps each Preferences the store emits to one typed setting, picked by [mode], and
 * emits it downstream. [key] is the suffix, item key, user name or (mode 19) full key name the
 * value is stored under.
 */
class PrefMappingCollector(
    private val downstream: ab.g_2,
    settings: ItemRepository?,
    private val key: String?,
    private val mode: Int,
) : ab.g_2 {
    constructor(downstream: ab.g_2, key: String?, mode: Int) : this(downstream, null, key, mode)

    /**
     * Each Preferences is mapped first, then forwarded; the downstream result is returned
     * unchanged.
     */
    override fun g(value: Any?, completion: ca.c_2): Any? = downstream.g(map(value as Preferences), completion)

    private fun map(prefs: Preferences): Any? {
        fun read(name: String) = prefs[n3.J(name).key]
        // Any mode not listed, including 9, reads [key] as a full key name, and a null key then
        // throws.
        return when (mode) {
            // An unset focus colour falls back to white.
            0 -> read("focus_color_$key") ?: "white"
            in 1..7 -> read("flag_$mode") ?: (mode == 2)
            8 -> read("movie_quality_$key") ?: "auto"
            10 -> prefs[ItemKeys.firstIntKey(key).key]
            11 -> prefs[ItemKeys.secondIntKey(key).key]
            12 -> prefs[ItemKeys.thirdIntKey(key).key]
            13 -> prefs[ItemKeys.fourthIntKey(key).key]
            // The list is comma-joined and empty pieces are dropped, so "Movie,,Series" gives
            // {Movie, Series}. Unset gives the empty set.
            14, 15 -> (read((if (mode == 14) "last_fav_filters_" else "last_news_filters_") + key) as String?)
                ?.split(',')?.filter { it.isNotEmpty() }?.toSet() ?: emptySet<String>()
            16 -> ItemRepository.users(prefs)
            17 -> read("language") ?: "de"
            18 -> read("series_quality_$key") ?: "auto"
            else -> read(key!!)
        }
    }
}
