// Stand-ins under androidx.lifecycle's package: ItemStream, the items a ListLoader loads with the job
// started once they are; StateMapLambda, the DataStore data flow's dropWhile test (kind 4: a DataState
// not newer than the captured start state).
package androidx.lifecycle

import concurrent.StartableTask
import coroutines.resumable.DataState
import loading.ListLoader
import kotlin.coroutines.Continuation

class ItemStream(val loader: ListLoader, val job: StartableTask)

class StateMapLambda(val start: Any?, completion: Continuation<*>?, kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(state: Any?, cont: Any?) = state is DataState && state.version <= (start as DataState).version
}
