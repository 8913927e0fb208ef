// Stand-in for androidx.paging MutableCombinedLoadStateCollection: the combined states in a
// MutableStateFlow, its read-only view, and listeners told of each change.
package loadstates

import flows.StateCell
import flows.StateFlowView
import kotlinx.coroutines.flow.MutableStateFlow
import paging.CombinedStates
import paging.LoadStates
import java.util.concurrent.CopyOnWriteArrayList

/**
 * computeNew ignores the previous states and only pairs the inputs, unlike paging, which merges
 * them with the previous refresh, prepend and append.
 */
class CombinedLoadStatesCollection {
    @JvmField val listeners = CopyOnWriteArrayList<(CombinedStates) -> Unit>()
    @JvmField val mutableState: StateCell = MutableStateFlow(null)
    @JvmField val stateFlow = StateFlowView(mutableState)

    fun set(primary: LoadStates, secondary: LoadStates?) {
        var updated: CombinedStates
        do {
            val current = mutableState.value
            updated = computeNew(current as CombinedStates?, primary, secondary)
            if (current == updated) return
        } while (!mutableState.compareAndSet(current, updated))
        listeners.forEach { it(updated) }
    }

    companion object {
        @JvmStatic
        fun computeNew(previous: CombinedStates?, primary: LoadStates, secondary: LoadStates?) = CombinedStates(primary, secondary)
    }
}
