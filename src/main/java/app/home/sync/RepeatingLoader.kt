package app.home.sync

import focus.FocusMover
import kotlinx.coroutines.delay

/**
 * Repeating Job: retry moving focus up to 10 times, waiting 100ms after each failure.
 */
class RepeatingLoader(
    private val enabled: Boolean,
    private val actionSource: FocusMover
) {
    suspend fun run() {
        if (!enabled) return
        repeat(10) {
            try {
                actionSource.move()
                // Returns on the first move that does not throw.
                return
            } catch (e: Exception) {
                // Ten failures add up to 10 × 100 = 1000ms of waiting, after which the loop ends
                // without raising any error.
                delay(100)
            }
        }
    }
}
