package app.home.sync

import androidx.compose.runtime.State
import focus.FocusMover
import home.HomeRepository
import kotlinx.coroutines.delay
import tracing.Trace

/**
 * Logs the home trace, refreshes the home state and waits 150ms. It then tries
 * up to 15 times to move focus to the first source whose list is not empty,
 * waiting 50ms after each failed attempt.
 */
class HomeRefreshLoop(
    private val repository: HomeRepository,
    private val firstActionSource: FocusMover,
    private val secondActionSource: FocusMover,
    private val firstFlowSource: State<List<*>>,
    private val secondFlowSource: State<List<*>>
) {
    /**
     * The wait and retry loop run after the refresh call returns, so the lists read below may
     * still be empty when the first attempt runs.
     */
    suspend fun run() {
        Trace.log("HOME")
        repository.refreshHome(0, 0)
        delay(150)
        var focused = false
        // All 15 rounds always run. Once focus moves, the remaining rounds do nothing.
        repeat(15) {
            if (!focused) {
                try {
                    if (firstFlowSource.value.isNotEmpty()) {
                        firstActionSource.move()
                        focused = true
                    } else if (secondFlowSource.value.isNotEmpty()) {
                        secondActionSource.move()
                        focused = true
                    } else delay(50)
                } catch (e: Exception) {
                    // A throwing move or two empty lists wait 50ms, so failed attempts take at most
                    // 15 × 50 = 750ms of waiting.
                    delay(50)
                }
            }
        }
    }
}
