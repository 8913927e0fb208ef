// Stand-in for what runs a work item (renamed workers.Worker): its suspend block, given the item.
package workers

import coroutines.Bridge
import work.WorkItem
import kotlin.coroutines.Continuation

class Worker(val block: suspend (WorkItem) -> Unit) {
    fun run(item: WorkItem, cont: Continuation<*>) = Bridge.call(cont) { block(item) }
}
