// Stand-in for the analytics logger: selection events are kept in order in [events].
package analytics

object EventLogger {
    @JvmField val events = mutableListOf<List<Any?>>()
    @JvmStatic fun logSelection(type: Int, screen: String?, section: String, itemId: String) {
        events += listOf(type, screen, section, itemId)
    }
}
