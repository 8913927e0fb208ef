// Stand-in for the lifecycle observer NavHost registers per back-stack entry: keeps [entry] in the
// [visible] list from ON_START to ON_STOP (always added while [inspecting]).
package observers

import navigation.SeriesRepository

class SeriesObserver(private val visible: MutableList<Any?>, private val entry: SeriesRepository, private val inspecting: Boolean) {
    fun onStateChanged(event: String) {
        if ((inspecting || event == "ON_START") && entry !in visible) visible += entry
        if (event == "ON_STOP") visible -= entry
    }
}
