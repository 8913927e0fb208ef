// Stand-in for a DisposableEffect's onDispose result; kind 8 removes [observer] from the entry's lifecycle.
package disposal

import navigation.SeriesRepository

class DisposeAction(kind: Int, private val entry: SeriesRepository, private val observer: Any) {
    fun dispose() { entry.host.observers.remove(observer) }
}
