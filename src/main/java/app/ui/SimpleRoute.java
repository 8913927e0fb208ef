package app.ui;

import app.prefs.ItemRepository;
import navigation.Router;

import kotlin.jvm.functions.Function4;

/**
 * The categories (variant 0) or the login (variant 1).
 */
public final class SimpleRoute implements Function4<Object, Object, Object, Object, Object> {
    public final int variant;
    public final Router session;
    public final ItemRepository itemRepository;

    public SimpleRoute(Router session, ItemRepository itemRepository) {
        this.session = session;
        this.itemRepository = itemRepository;
        this.variant = 0;
    }

    /** The login. */
    public SimpleRoute(ItemRepository itemRepository, Router session) {
        this.itemRepository = itemRepository;
        this.session = session;
        this.variant = 1;
    }

    /** The destination's content: (animated scope, back stack entry, composer, changed flags). */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        throw new UnsupportedOperationException("The screens and the start");
    }
}
