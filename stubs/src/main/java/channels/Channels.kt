// Stand-ins for kotlinx.coroutines channels (renamed channels.*): a Channel whose trySend result is
// ClosedResult / FailedResult / Unit (ChannelResult's holder), its iterator, the closed-send exception.
package channels

import coroutines.Bridge
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

typealias ChannelClosedException = ClosedSendChannelException

interface CancellableChannel {
    fun cancel(cause: CancellationException?)
}

class MessageChannel : CancellableChannel {
    val channel = Channel<Any?>(Channel.UNLIMITED)

    fun trySend(element: Any?): Any? {
        val result = channel.trySend(element)
        // Unlike a full bounded kotlinx Channel, this unlimited one fails trySend only once
        // closed, so FailedResult never comes back.
        return if (result.isClosed) ClosedResult(result.exceptionOrNull()) else if (result.isFailure) FailedResult else Unit
    }

    override fun cancel(cause: CancellationException?) = channel.cancel(cause)
}

class ClosedResult(val cause: Throwable?)

object FailedResult

class ChannelCursor(source: MessageChannel) {
    private val iterator = source.channel.iterator()

    fun hasNext(cont: Continuation<*>) = Bridge.call(cont) { iterator.hasNext() }

    fun next() = iterator.next()
}
