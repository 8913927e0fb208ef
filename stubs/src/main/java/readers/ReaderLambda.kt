// Stand-in for a Compose snapshotFlow block that reads a state's value.
package readers

import androidx.compose.runtime.State

open class ReaderLambda(kind: Int, private val state: Any?) : () -> Any? {
    override fun invoke() = (state as State<*>).value
}
