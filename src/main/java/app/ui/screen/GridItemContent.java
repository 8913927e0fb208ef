package app.ui.screen;

import com.example.jellyclient2025.api.JellyfinItemDetailFull;
import com.example.jellyclient2025.api.UserData;
import coroutines.TaskScope;
import focus.FocusMover;
import focus.FocusState;
import lazygrid.GridState;
import navigation.Router;
import runtime.StateHolder;
import runtime.UiComposerImpl;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * One grid item of GridContentBuilder; every mode (0 to 5) has the same item layout here.
 */
public final class GridItemContent implements Function4<Object, Object, Object, Object, Object> {
    public final List items;
    public final Map extras;
    public final FocusMover firstItemFocus;
    public final Router router;
    public final GridState gridState;

    public GridItemContent(List items, Map extras, FocusMover firstItemFocus, long timestamp, StateHolder selectionState, TaskScope coroutineScope, StateHolder itemsState, Router router, StateHolder posterState, StateHolder favoritesState, StateHolder watchedState, GridState gridState, int mode) {
        this.items = items;
        this.extras = extras;
        this.firstItemFocus = firstItemFocus;
        this.router = router;
        this.gridState = gridState;
    }

    /**
     * The item's content: (grid scope, item index, composer, changed flags). Its name and year, marked
     * when favourite or watched; a row whose focus records it as the grid state's index and whose ENTER
     * opens it. Item 0 is the grid's first-item focus target, the others have their own in
     * extras, by item id. A grid composed without its focus starts at the item of the grid state's index.
     */
    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        // A position outside items throws.
        int i = (Integer) index;
        JellyfinItemDetailFull item = (JellyfinItemDetailFull) items.get(i);
        UserData data = item.getUserData();
        String label = item.getName() + (item.getProductionYear() == null ? "" : " (" + item.getProductionYear() + ")");
        // Boolean.TRUE.equals counts a null flag as not set.
        if (data != null && Boolean.TRUE.equals(data.isFavorite())) label += " ♥";
        if (data != null && Boolean.TRUE.equals(data.getPlayed())) label += " ✓";
        UiComposerImpl c = (UiComposerImpl) composer;
        Screen.text(c, label);
        // The first item shares the grid's first-item mover. The others get one mover per id,
        // created once and kept in extras, so an item keeps its focus target across compositions.
        FocusMover mover = i == 0 ? firstItemFocus : (FocusMover) extras.computeIfAbsent(item.getId(), id -> new FocusMover());
        Screen.row(c, mover, focus -> {
            // The recorded index is what a later composition without focus moves back to.
            if (((FocusState) focus).isFocused()) gridState.index = i;
            return Unit.INSTANCE;
        }, () -> {
            Screen.open(router, item);
            return Unit.INSTANCE;
        });
        // Index 0 is the top, where a screen starts anyway.
        if (i > 0 && i == gridState.index && (c.getFocused() == null || c.getFocused().getScreen() != c)) mover.requestFocus();
        return Unit.INSTANCE;
    }
}
