// Stand-in for androidx.paging PagingDataPresenter and its PageStore: the state that
// ResumableLambda body 7 applies each PageEvent to.
package presenter

import kotlinx.coroutines.flow.MutableStateFlow
import loadstates.CombinedLoadStatesCollection
import paging.DropEvent
import paging.InsertEvent
import paging.LoadStates
import paging.LoadType
import paging.Page
import paging.PageEvent
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Consumer
import kotlin.coroutines.Continuation

class PagingDataPresenter {
    @JvmField val pageStore = PageStore()
    @JvmField val snapshotHolder = SnapshotHolder(pageStore)
    @JvmField val shouldYield = MutableStateFlow(false)
    @JvmField val combinedLoadStatesCollection = CombinedLoadStatesCollection()
    @JvmField val listeners = CopyOnWriteArrayList<() -> Unit>()
    /** The last index the UI read, and whether the hint for it is still unanswered. */
    @JvmField var lastIndex = 0
    @JvmField var hintPending = false
    @JvmField var hintReceiver: Consumer<Any?>? = null

    companion object {
        /** A refresh: the pages replace the list, then the load states are set. Never suspends. */
        @JvmStatic
        fun presentNewList(
            presenter: PagingDataPresenter, pages: List<Page>, before: Int, after: Int, dispatchStates: Boolean,
            primary: LoadStates, secondary: LoadStates?, hintReceiver: Consumer<Any?>?, cont: Continuation<*>
        ): Any {
            presenter.hintPending = false
            presenter.pageStore.apply(InsertEvent(LoadType.REFRESH, pages, before, after, primary, secondary))
            presenter.hintReceiver = hintReceiver
            presenter.snapshotHolder.state.value = presenter.pageStore.snapshot()
            if (dispatchStates) presenter.combinedLoadStatesCollection.set(primary, secondary)
            return Unit
        }
    }
}

/** The published item list (null for placeholders) and the store it is taken from. */
class SnapshotHolder(@JvmField val source: PageStore) {
    @JvmField val state = MutableStateFlow<List<Any?>>(emptyList())
}

/** Loaded pages with startOffset placeholders before them and endOffset after. */
class PageStore {
    @JvmField val pages = ArrayList<Page>()
    @JvmField var startOffset = 0
    @JvmField var endOffset = 0
    val count get() = pages.sumOf { it.items.size }

    fun apply(event: PageEvent) {
        val front = event is InsertEvent && event.loadType != LoadType.APPEND || event is DropEvent && event.loadType == LoadType.PREPEND
        if (event is InsertEvent) {
            if (event.loadType == LoadType.REFRESH) pages.clear()
            pages.addAll(if (front) 0 else pages.size, event.pages)
            if (front) startOffset = event.leadingCount
            if (event.loadType != LoadType.PREPEND) endOffset = event.trailingCount
        } else if (event is DropEvent) {
            repeat(event.pageCount) { pages.removeAt(if (front) 0 else pages.lastIndex) }
            if (front) startOffset = event.placeholders else endOffset = event.placeholders
        }
    }

    fun snapshot(): List<Any?> = List(startOffset) { null } + pages.flatMap { it.items } + List(endOffset) { null }

    /** The access hint for an index: how many loaded items lie before it and after it. */
    fun hintFor(index: Int) = Pair(index - startOffset, startOffset + count - 1 - index)
}
