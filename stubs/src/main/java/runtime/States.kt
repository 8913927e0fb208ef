// Stand-ins for Compose's mutable state holders (renamed runtime.*): plain values, read and written.
package runtime

import androidx.compose.runtime.State

open class StateHolder<T>(initial: T) : State<T> {
    override var value: T = initial
}

interface IntStateHolder { val intValue: Int }

class CounterStateHolder(override var intValue: Int) : IntStateHolder

class LongStateHolder(var longValue: Long)
