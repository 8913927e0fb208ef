// Stand-ins for DataStore preferences core (obfuscated p4.*): c_2 a Preferences.Key, a_2 the
// MutablePreferences a store's edit hands its writers (c get, d remove, e/f set).
package p4

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class c_2(@JvmField val key: Preferences.Key<Any?>) {
    override fun toString() = key.name
}

class a_2(@JvmField val prefs: MutablePreferences) {
    fun c(key: c_2): Any? = prefs[key.key]
    fun d(key: c_2): Any? = prefs.remove(key.key)
    fun e(key: c_2, value: Any?) = prefs.set(key.key, value)
    fun f(key: c_2, value: Any?) = prefs.set(key.key, value)
}
