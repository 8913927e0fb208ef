package app.ui.screen;

import coroutines.TaskScope;
import focus.FocusMover;
import lazygrid.GridState;
import navigation.Router;
import runtime.StateHolder;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function4;

/**
 * One grid item of GridContentBuilder; mode 0 to 5 is the builder's mode and picks the item layout.
 */
public final class GridItemContent implements Function4<Object, Object, Object, Object, Object> {
    public final List items;
    public final Map extras;
    public final FocusMover navigator;
    public final long timestamp;
    public final StateHolder selectionState;
    public final TaskScope coroutineScope;
    public final StateHolder itemsState;
    public final Router router;
    public final StateHolder posterState;
    public final StateHolder favoritesState;
    public final StateHolder watchedState;
    public final GridState gridState;
    public final int mode;

    public GridItemContent(List items, Map extras, FocusMover navigator, long timestamp, StateHolder selectionState, TaskScope coroutineScope, StateHolder itemsState, Router router, StateHolder posterState, StateHolder favoritesState, StateHolder watchedState, GridState gridState, int mode) {
        this.items = items;
        this.extras = extras;
        this.navigator = navigator;
        this.timestamp = timestamp;
        this.selectionState = selectionState;
        this.coroutineScope = coroutineScope;
        this.itemsState = itemsState;
        this.router = router;
        this.posterState = posterState;
        this.favoritesState = favoritesState;
        this.watchedState = watchedState;
        this.gridState = gridState;
        this.mode = mode;
    }

    /** The item's content: (grid scope, item index, composer, changed flags). */
    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        throw new UnsupportedOperationException("The screens and the start");
    }
}
