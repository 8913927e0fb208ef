// Stand-in for a suspending list source (renamed loading.ListLoader).
package loading

import coroutines.Bridge
import kotlin.coroutines.Continuation

class ListLoader(val block: suspend () -> List<Any?>) {
    fun load(cont: Continuation<*>) = Bridge.call(cont) { block() }
}
