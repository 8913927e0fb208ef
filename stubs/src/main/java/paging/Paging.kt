// Stand-in for androidx.paging's presenter-side types (PageEvent Insert/Drop/LoadStateUpdate,
// LoadState(s), CombinedLoadStates, PagingData, the simple producer scope; LoadType is the real
// one) and for a pager's state and its page-up/down/left/right actions.
package paging

import channels.MessageChannel
import concurrent.Scope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.function.Consumer

typealias LoadType = androidx.paging.LoadType

/** A NotLoading state; complete is endOfPaginationReached. */
data class LoadState(val complete: Boolean)

data class LoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState) {
    companion object {
        private val INCOMPLETE = LoadState(false)
        @JvmField val DEFAULT = LoadStates(INCOMPLETE, INCOMPLETE, INCOMPLETE)

        /** copy() with a default mask: bits 1, 2, 4 keep refresh, prepend, append; the rest become incomplete. */
        @JvmStatic
        fun copyWith(s: LoadStates, mask: Int) = LoadStates(
            if (mask and 1 != 0) s.refresh else INCOMPLETE,
            if (mask and 2 != 0) s.prepend else INCOMPLETE,
            if (mask and 4 != 0) s.append else INCOMPLETE
        )
    }
}

/** CombinedLoadStates: the source's states and the mediator's. */
data class CombinedStates(val primary: LoadStates, val secondary: LoadStates?)

class Page(val items: List<Any?>)

sealed interface PageEvent

class InsertEvent(
    val loadType: LoadType, val pages: List<Page>, val leadingCount: Int, val trailingCount: Int,
    val primaryStates: LoadStates, val secondaryStates: LoadStates?
) : PageEvent

/** Drops pageCount pages from the loadType end, leaving placeholders there. */
class DropEvent(val loadType: LoadType, val pageCount: Int, val placeholders: Int) : PageEvent

class StatusEvent(val primaryStates: LoadStates, val secondaryStates: LoadStates?) : PageEvent

/** PagingData's side the presenter talks back to. */
class PageSource(val hintReceiver: Consumer<Any?>?)

/** paging's SimpleProducerScope: the producer's coroutine scope and the channel it sends to. */
class ChannelScope(scope: Scope, channel: MessageChannel) :
    CoroutineScope by scope, SendChannel<Any?> by channel.channel

/** PagerState: the current page of pageCount pages. */
class PagerController(@JvmField val pageCount: Int) {
    @JvmField val currentPage = MutableStateFlow(0)
}

/** The pager's semantics actions: modes 0 and 2 scroll to the previous page, 1 and 3 to the next; false at an end. */
class PageAction(private val pager: PagerController, private val scope: CoroutineScope, private val mode: Int) : () -> Boolean {
    override fun invoke(): Boolean {
        val page = pager.currentPage.value + if (mode % 2 == 0) -1 else 1
        if (page !in 0 until pager.pageCount) return false
        scope.launch { pager.currentPage.value = page }
        return true
    }
}
