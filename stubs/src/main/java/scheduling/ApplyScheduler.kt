// Stand-in for Compose's GlobalSnapshotManager: set when an apply has been requested.
package scheduling

object ApplyScheduler {
    @JvmField val pending = java.util.concurrent.atomic.AtomicBoolean(false)
}
