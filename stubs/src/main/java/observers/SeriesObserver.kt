// Stand-in for the lifecycle observer NavHost registers per back-stack entry (over the visible-entries
// list, the entry and the inspection flag); no lifecycle here sends it events.
package observers

import navigation.SeriesRepository

class SeriesObserver(visible: MutableList<Any?>, entry: SeriesRepository, inspecting: Boolean)
