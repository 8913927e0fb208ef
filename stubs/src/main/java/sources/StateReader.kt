// Stand-in for a Compose snapshotFlow block that reads a state's value.
package sources

import androidx.compose.runtime.State

class StateReader(@JvmField val source: Any?, kind: Int) : () -> Any? {
    override fun invoke() = (source as State<*>).value
}
