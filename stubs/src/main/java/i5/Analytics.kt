// Stand-in for media3 AnalyticsListener (obfuscated i5.b_2) and its EventTime (i5.a_2).
package i5

/** EventTime: the playback position [a] when the event happened. */
class a_2(@JvmField val a: Long)

/** i: video decoder initialised; j: first frame rendered to [output]. */
interface b_2 {
    fun i(eventTime: a_2, decoderName: String)
    fun j(eventTime: a_2, output: Any)
}
