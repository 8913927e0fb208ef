// Stand-in for DataStore preferences core's stringPreferencesKey (obfuscated n3.b_2.J). DataStore keys
// are untyped by name, so the other key families are made here too.
@file:JvmName("b_2")

package n3

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

@Suppress("UNCHECKED_CAST")
fun J(name: String): p4.c_2 = p4.c_2(stringPreferencesKey(name) as Preferences.Key<Any?>)
