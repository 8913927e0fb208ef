package app.ui;

import app.home.sync.SyncController;
import app.prefs.ItemRepository;
import app.viewmodel.MainViewModel;
import app.viewmodel.UpdateViewModel;
import function.NoArgAction;

import kotlin.jvm.functions.Function4;

/**
 * The profile: account rows, settings, update check and install, sign out.
 */
public final class ProfileRoute implements Function4<Object, Object, Object, Object, Object> {
    public final UpdateViewModel updates;
    public final ItemRepository itemRepository;
    public final MainViewModel dataSource;
    public final SyncController navigator;
    public final NoArgAction onSignOut;

    public ProfileRoute(UpdateViewModel updates, ItemRepository itemRepository, MainViewModel dataSource, SyncController navigator, NoArgAction onSignOut) {
        this.updates = updates;
        this.itemRepository = itemRepository;
        this.dataSource = dataSource;
        this.navigator = navigator;
        this.onSignOut = onSignOut;
    }

    /** The destination's content: (animated scope, back stack entry, composer, changed flags). */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        throw new UnsupportedOperationException("The screens and the start");
    }
}
