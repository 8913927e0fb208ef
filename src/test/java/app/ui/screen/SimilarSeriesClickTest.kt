/*
 * Checks both SimilarSeriesClick variants. The semantics variant adds page actions that move a
 * three-page pager, up and down when vertical, left and right when horizontal. The effect variant
 * adds a SeriesObserver to the entry's host and returns a DisposeAction that removes it again.
 */
package app.ui.screen

import coroutines.TaskScope
import disposal.DisposeAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import navigation.SeriesRepository
import observers.SeriesObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import paging.PagerController
import semantics.AccessibilityAction
import semantics.SemanticsActions.PAGE_DOWN
import semantics.SemanticsActions.PAGE_LEFT
import semantics.SemanticsActions.PAGE_RIGHT
import semantics.SemanticsActions.PAGE_UP
import semantics.SemanticsKey
import semantics.SemanticsReceiver

class SimilarSeriesClickTest {
    @Suppress("UNCHECKED_CAST")
    @Test
    fun pageActionsMoveThePagerAndObserverIsRemovedOnDispose() {
        val pager = PagerController(3)
        val scope = TaskScope.of(CoroutineScope(Dispatchers.Unconfined))
        val v = SemanticsReceiver().also { SimilarSeriesClick(true, pager, scope).invoke(it) }
        val h = SemanticsReceiver().also { SimilarSeriesClick(false, pager, scope).invoke(it) }
        // The Boolean picks the axis, and each receiver gets exactly its two actions in this
        // order.
        assertEquals(listOf(PAGE_UP, PAGE_DOWN), v.values.keys.toList())
        assertEquals(listOf(PAGE_LEFT, PAGE_RIGHT), h.values.keys.toList())
        // Runs the stored action and returns whether the pager moved.
        fun act(r: SemanticsReceiver, k: SemanticsKey) = ((r.values[k] as AccessibilityAction).action as () -> Boolean)()
        // Both receivers share one pager starting on page 0: UP fails on the first page, DOWN goes
        // to 1, RIGHT to 2, RIGHT fails on the last page, and LEFT returns to 1.
        assertEquals(listOf(false, true, true, false, true),
            listOf(act(v, PAGE_UP), act(v, PAGE_DOWN), act(h, PAGE_RIGHT), act(h, PAGE_RIGHT), act(h, PAGE_LEFT)))
        assertEquals(1, pager.currentPage.value)

        val entry = SeriesRepository("series_detail", emptyMap(), null)
        // The effect registers its observer at once when invoked.
        val dispose = SimilarSeriesClick(mutableListOf<Any?>(), entry, false).invoke(runtime.EffectScope()) as DisposeAction
        assertTrue(entry.host.observers.single() is SeriesObserver)
        dispose.dispose()
        assertEquals(emptyList<Any>(), entry.host.observers)
    }
}
