package app.prefs

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import coroutines.Bridge
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The app's settings: a DataStore of preferences in [file]. Each setter runs one of the app/prefs
 * writers inside the store's edit (the variant picks the key); the flows read the values back through
 * StepFlow / MappedFlow and PrefMappingCollector.
 */
class ItemRepository(file: File) {
    /**
     * The store file is filesDir/datastore/settings.preferences_pb.
     */
    constructor(context: Context) : this(File(context.filesDir, "datastore/settings.preferences_pb"))

    /**
     * With a SupervisorJob, one failing edit does not cancel the scope, so later writes still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * DataStore allows only one active store per file, so only one ItemRepository should exist for
     * a given file.
     */
    private val store = PreferenceDataStoreFactory.create(scope = scope) { file }

    /** The stored preferences, each change emitted as a Preferences. */
    @JvmField val data: ab.f_2 = ab.t0_2(store.data)
    @JvmField val autoUpdate = flag(0)
    @JvmField val notifyUpdates = flag(1)
    @JvmField val channel = flag(2)
    @JvmField val language: ab.f_2 = StepFlow(data, null, 14)
    @JvmField val themeName = flag(3)
    @JvmField val storedUsers: ab.f_2 = StepFlow(data, null, 13)
    @JvmField val lastUsername = pref(PreferenceKeys.lastUsername.toString())

    /** Flag [variant] (0 to 6: FIRST_FLAG_KEY to SEVENTH_FLAG_KEY). */
    fun flag(variant: Int): ab.f_2 = StepFlow(data, null, variant)

    /** The int ItemKeys family [variant] (0 to 3) derives from [key]; null when unset. */
    fun itemInt(variant: Int, key: String): ab.f_2 = StepFlow(data, key, 7 + variant)

    /** Focus colour (0), movie quality (1) or series quality (2) for [suffix]. */
    fun stringPref(variant: Int, suffix: String): ab.f_2 = MappedFlow(data, this, suffix, variant)

    /** The string stored under the key [name] (e.g. a SortPreferenceJob value); null when unset. */
    fun pref(name: String): ab.f_2 = StepFlow(data, name, 15)

    /** The FilterPersistJob set [variant] (0 favourites, 1 news) of [user]. */
    fun filterPref(variant: Int, user: String): ab.f_2 = StepFlow(data, user, 11 + variant)

    /** Runs [writer] inside the store's edit with its p4.a_2 view of the preferences. */
    fun edit(writer: Function2<Any?, Any?, Any?>): Job = scope.launch {
        // Bridge.await keeps the edit open until the writer completes, so all of the writer's
        // changes land in the same transaction.
        store.edit { prefs -> Bridge.await<Any?> { writer.invoke(p4.a_2(prefs), it) } }
    }

    /**
     * Like every setter here, this returns the launched Job. The write is asynchronous, and the
     * flows emit the new value once it is committed.
     */
    fun setFlag(variant: Int, value: Boolean) = edit(BooleanPrefWriter(value, null, variant))

    fun setItemInt(variant: Int, key: String, value: Int?) = edit(NullableIntPrefWriter(value, key, null, variant))

    fun setStringPref(variant: Int, suffix: String, value: String) = edit(StringPrefWriter(this, suffix, value, null, variant))

    fun setSortPref(variant: Int, user: String, value: String) = edit(SortPreferenceJob(user, variant, value, null))

    fun setFilterPref(variant: Int, user: String, filters: Set<String>) = edit(FilterPersistJob(user, filters, null, variant))

    fun removeUser(name: String) = edit(FavoriteFilterCleanupJob(0, null, name))

    fun setLastUsername(name: String) = edit(FavoriteFilterCleanupJob(1, null, name))

    /** Keeps [user] in the stored users list, in place of one with the same user name. */
    fun addUser(user: StoredUser): Job = scope.launch {
        // Any stored user with the same name is dropped before the new one is appended, so names
        // stay unique and the newest entry comes last. For example, [a, b] plus a new b gives [a,
        // new b].
        store.edit { it[PreferenceKeys.storedUsers.key] = mb.b_2.d.b(USER_LIST, users(it).filter { u -> u.username != user.username } + user) }
    }

    /**
     * Writes through the writer view, the same way the edit setters do.
     */
    fun setSessionId(id: String?) = edit { prefs, _ -> (prefs as p4.a_2).f(SHARED_KEY, id) }

    /**
     * Reads the store itself rather than data, taking only the current value.
     */
    suspend fun readSessionId(): String? = store.data.first()[SHARED_KEY.key] as String?

    companion object {
        @JvmField val SHARED_KEY = n3.J("session_id")
        @JvmField val FIRST_FLAG_KEY = n3.J("flag_1")
        @JvmField val SECOND_FLAG_KEY = n3.J("flag_2")
        @JvmField val THIRD_FLAG_KEY = n3.J("flag_3")
        @JvmField val FOURTH_FLAG_KEY = n3.J("flag_4")
        @JvmField val FIFTH_FLAG_KEY = n3.J("flag_5")
        @JvmField val SIXTH_FLAG_KEY = n3.J("flag_6")
        @JvmField val SEVENTH_FLAG_KEY = n3.J("flag_7")
        private val USER_LIST = a.a_2.E(StoredUser.Companion.serializer())

        /** The stored users list decoded from its JSON; empty when none is stored. */
        @Suppress("UNCHECKED_CAST")
        internal fun users(prefs: Preferences): List<StoredUser> =
            (prefs[PreferenceKeys.storedUsers.key] as String?)?.takeIf { it.isNotBlank() }
                ?.let { mb.b_2.d.a(USER_LIST, it) as List<StoredUser> } ?: emptyList()
    }
}
