// Stand-in for Compose's snapshot system: the global snapshot's modified set, advancing it (apply
// notifications to the registered observers), and SnapshotStateObserver's observeReads.
package snapshots

import java.util.concurrent.CopyOnWriteArrayList

object SnapshotManager {
    @JvmField val LOCK = Any()
    @JvmField val globalSnapshot = GlobalSnapshot()
    /** Apply observers, each given the set of objects changed by an advance. */
    @JvmField val observers = CopyOnWriteArrayList<(Set<Any>) -> Unit>()

    @JvmStatic
    fun advance() {
        val changed = synchronized(LOCK) { globalSnapshot.modified.toSet().also { globalSnapshot.modified.clear() } }
        if (changed.isNotEmpty()) observers.forEach { it(changed) }
    }
}

class GlobalSnapshot {
    @JvmField val modified = HashSet<Any>()
}

/** Runs a block for a scope; every later applied change calls onChanged(scope). No read tracking. */
class ReadObserver {
    private val scopes = java.util.concurrent.ConcurrentHashMap<Any, (Any) -> Unit>()

    init {
        SnapshotManager.observers += { _ -> scopes.forEach { (scope, onChanged) -> onChanged(scope) } }
    }

    fun observeReads(scope: Any, onChanged: (Any) -> Unit, block: () -> Any?) {
        scopes[scope] = onChanged
        block()
    }
}
