// Stand-in for Compose's MutableInteractionSource, on a kotlinx MutableSharedFlow.
package interaction

import coroutines.Bridge
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.Continuation

class InteractionEmitter {
    @JvmField val interactions = MutableSharedFlow<Any?>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun emit(interaction: Any?, cont: Continuation<*>) = Bridge.call(cont) { interactions.emit(interaction) }
}
