package app.ui.screen;

import com.example.jellyclient2025.api.JellyfinItemDetailFull;

import kotlin.jvm.functions.Function1;

/**
 * Key of a grid item: every kind keys the item by its id.
 */
public final class ItemKeySelector implements Function1<Object, Object> {
    public ItemKeySelector(int kind) {
    }

    @Override
    public final Object invoke(Object item) {
        // A null id gives a null key.
        return ((JellyfinItemDetailFull) item).getId();
    }
}
