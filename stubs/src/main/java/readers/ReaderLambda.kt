// Stand-in for a Compose snapshotFlow block that reads a state's value.
package readers

import androidx.compose.runtime.State

class ReaderLambda(kind: Int, @JvmField val state: Any?) : () -> Any? {
    override fun invoke() = (state as State<*>).value
}
