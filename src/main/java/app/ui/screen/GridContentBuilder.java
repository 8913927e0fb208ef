/*
 * Fills a lazy vertical grid with one item per element of the list held in itemsState. Each call
 * reads that list once and hands the same list to a key function, a type function and a
 * GridItemContent, so index i means the same element in all three. The mode value picks the key
 * selector and the numeric variants passed to the helpers. It is also forwarded to GridItemContent
 * as 0 to 5. All other fields are passed through unchanged to the per-item content, which is
 * wrapped in a ComposableBlock and given to scope.items.
 */
package app.ui.screen;

import composable.ComposableBlock;
import coroutines.TaskScope;
import focus.FocusMover;
import griditems.IndexedKeyFunction;
import griditems.IndexedTypeFunction;
import lazygrid.GridScope;
import lazygrid.GridState;
import navigation.Router;
import runtime.StateHolder;
import selectors.DefaultKeySelector;

import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GridContentBuilder implements Function1<Object, Object> {
    /**
     * 0 to 4 each have a case; any other value, negative ones included, takes the default branch
     * and reaches GridItemContent as 5.
     */
    public final int mode;
    /**
     * Its value must be a List; a different type makes the cast in invoke throw
     * ClassCastException.
     */
    public final StateHolder itemsState;
    public final FocusMover firstItemFocus;
    public final StateHolder posterState;
    public final StateHolder selectionState;
    public final StateHolder watchedState;
    public final TaskScope coroutineScope;
    public final Router router;
    public final GridState gridState;
    public final StateHolder favoritesState;
    /**
     * Not read here; it is only forwarded to every GridItemContent.
     */
    public final long timestamp;
    /**
     * Forwarded untouched to every GridItemContent.
     */
    public final Map extras;

    public GridContentBuilder(StateHolder itemsState, Map extras, FocusMover firstItemFocus, long timestamp, StateHolder selectionState, TaskScope coroutineScope, Router router, StateHolder posterState, StateHolder favoritesState, StateHolder watchedState, GridState gridState, int mode) {
        this.mode = mode;
        this.itemsState = itemsState;
        this.extras = extras;
        this.firstItemFocus = firstItemFocus;
        this.timestamp = timestamp;
        this.selectionState = selectionState;
        this.coroutineScope = coroutineScope;
        this.router = router;
        this.posterState = posterState;
        this.favoritesState = favoritesState;
        this.watchedState = watchedState;
        this.gridState = gridState;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        Unit unit = Unit.INSTANCE;
        GridScope scope = (GridScope) scopeArg;
        switch (this.mode) {
            case 0:
                // checkNotNullParameter throws NullPointerException if the grid scope receiver is
                // null, before any state is read.
                Intrinsics.checkNotNullParameter(scope, "$this$LazyVerticalGrid");
                StateHolder stateHolder = this.itemsState;
                // The list is read on each invocation, so item count and keys match the state
                // value at that moment; an empty list gives size 0 and adds no items.
                List list = (List) stateHolder.getValue();
                // Only mode 0 keys items through a DefaultKeySelector; every other mode uses an
                // ItemKeySelector.
                DefaultKeySelector selector = new DefaultKeySelector(27);
                int size = list.size();
                // Key and type functions get the same list instance as the content, so a key
                // computed for index i refers to the element that content i renders.
                IndexedKeyFunction keyFunction = new IndexedKeyFunction(10, selector, list);
                IndexedTypeFunction typeFunction = new IndexedTypeFunction(13, list);
                // itemsState is passed in as well as its current list, so the item content can
                // read the holder itself and not just this snapshot.
                GridItemContent content = new GridItemContent(list, this.extras, this.firstItemFocus, this.timestamp, this.selectionState, this.coroutineScope, stateHolder, this.router, this.posterState, this.favoritesState, this.watchedState, this.gridState, 0);
                // size is taken from the same list instance passed to the helpers, so the grid
                // never asks for an index beyond that list.
                scope.items(size, keyFunction, typeFunction, new ComposableBlock(-1942245546, content, true));
                break;
            case 1:
                Intrinsics.checkNotNullParameter(scope, "$this$LazyVerticalGrid");
                StateHolder stateHolder2 = this.itemsState;
                List list2 = (List) stateHolder2.getValue();
                // From here on, each case differs from the others only in the selector argument,
                // the two numeric helper arguments and the mode passed to GridItemContent.
                ItemKeySelector selector2 = new ItemKeySelector(0);
                int size2 = list2.size();
                IndexedKeyFunction keyFunction2 = new IndexedKeyFunction(13, selector2, list2);
                IndexedTypeFunction typeFunction2 = new IndexedTypeFunction(16, list2);
                GridItemContent content2 = new GridItemContent(list2, this.extras, this.firstItemFocus, this.timestamp, this.selectionState, this.coroutineScope, stateHolder2, this.router, this.posterState, this.favoritesState, this.watchedState, this.gridState, 1);
                scope.items(size2, keyFunction2, typeFunction2, new ComposableBlock(-1942245546, content2, true));
                break;
            case 2:
                Intrinsics.checkNotNullParameter(scope, "$this$LazyVerticalGrid");
                StateHolder stateHolder3 = this.itemsState;
                List list3 = (List) stateHolder3.getValue();
                ItemKeySelector selector3 = new ItemKeySelector(6);
                int size3 = list3.size();
                IndexedKeyFunction keyFunction3 = new IndexedKeyFunction(15, selector3, list3);
                IndexedTypeFunction typeFunction3 = new IndexedTypeFunction(18, list3);
                GridItemContent content3 = new GridItemContent(list3, this.extras, this.firstItemFocus, this.timestamp, this.selectionState, this.coroutineScope, stateHolder3, this.router, this.posterState, this.favoritesState, this.watchedState, this.gridState, 2);
                scope.items(size3, keyFunction3, typeFunction3, new ComposableBlock(-1942245546, content3, true));
                break;
            case 3:
                Intrinsics.checkNotNullParameter(scope, "$this$LazyVerticalGrid");
                StateHolder stateHolder4 = this.itemsState;
                List list4 = (List) stateHolder4.getValue();
                ItemKeySelector selector4 = new ItemKeySelector(7);
                int size4 = list4.size();
                IndexedKeyFunction keyFunction4 = new IndexedKeyFunction(16, selector4, list4);
                IndexedTypeFunction typeFunction4 = new IndexedTypeFunction(19, list4);
                GridItemContent content4 = new GridItemContent(list4, this.extras, this.firstItemFocus, this.timestamp, this.selectionState, this.coroutineScope, stateHolder4, this.router, this.posterState, this.favoritesState, this.watchedState, this.gridState, 3);
                scope.items(size4, keyFunction4, typeFunction4, new ComposableBlock(-1942245546, content4, true));
                break;
            case 4:
                Intrinsics.checkNotNullParameter(scope, "$this$LazyVerticalGrid");
                StateHolder stateHolder5 = this.itemsState;
                List list5 = (List) stateHolder5.getValue();
                ItemKeySelector selector5 = new ItemKeySelector(8);
                int size5 = list5.size();
                IndexedKeyFunction keyFunction5 = new IndexedKeyFunction(18, selector5, list5);
                IndexedTypeFunction typeFunction5 = new IndexedTypeFunction(21, list5);
                GridItemContent content5 = new GridItemContent(list5, this.extras, this.firstItemFocus, this.timestamp, this.selectionState, this.coroutineScope, stateHolder5, this.router, this.posterState, this.favoritesState, this.watchedState, this.gridState, 4);
                scope.items(size5, keyFunction5, typeFunction5, new ComposableBlock(-1942245546, content5, true));
                break;
            default:
                Intrinsics.checkNotNullParameter(scope, "$this$LazyVerticalGrid");
                StateHolder stateHolder6 = this.itemsState;
                List list6 = (List) stateHolder6.getValue();
                ItemKeySelector selector6 = new ItemKeySelector(12);
                int size6 = list6.size();
                IndexedKeyFunction keyFunction6 = new IndexedKeyFunction(23, selector6, list6);
                IndexedTypeFunction typeFunction6 = new IndexedTypeFunction(28, list6);
                // The default branch hard-codes 5 instead of forwarding this.mode, so an
                // out-of-range mode reaches the item content as 5.
                GridItemContent content6 = new GridItemContent(list6, this.extras, this.firstItemFocus, this.timestamp, this.selectionState, this.coroutineScope, stateHolder6, this.router, this.posterState, this.favoritesState, this.watchedState, this.gridState, 5);
                scope.items(size6, keyFunction6, typeFunction6, new ComposableBlock(-1942245546, content6, true));
                break;
        }
        return unit;
    }
}
