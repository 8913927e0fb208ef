// Stand-in for okio's Okio.buffer(Sink), handing on to okio.
package buffers

import okio.BufferedSink
import okio.Sink
import okio.buffer

object BufferFactory {
    @JvmStatic fun buffer(sink: Sink): BufferedSink = sink.buffer()
}
