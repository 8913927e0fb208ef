// Stand-in for okio's blackhole sink: discards everything written.
package sinks

import okio.Sink
import okio.blackholeSink

class DiscardingSink : Sink by blackholeSink()
