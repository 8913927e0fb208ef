// Stand-in for a suspending list source (renamed loading.ListLoader).
package loading

import concurrent.CoroutineHelpers
import kotlin.coroutines.Continuation

class ListLoader(val block: suspend () -> List<Any?>) {
    fun load(cont: Continuation<*>) = CoroutineHelpers.call(cont) { block() }
}
