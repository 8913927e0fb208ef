package app.ui.screen;

import com.example.jellyclient2025.api.JellyfinItemDetailFull;
import com.example.jellyclient2025.api.SeriesItem;

import kotlin.jvm.functions.Function1;

/**
 * Key of a grid item: every kind keys a library or feed item by its id; anything else is its own key.
 */
public final class ItemKeySelector implements Function1<Object, Object> {
    public final int kind;

    public ItemKeySelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        if (item instanceof JellyfinItemDetailFull) {
            return ((JellyfinItemDetailFull) item).getId();
        }
        if (item instanceof SeriesItem) {
            return ((SeriesItem) item).getId();
        }
        return item;
    }
}
