/*
 * Composable callback that re-runs PlayerScreen.playerOverlay with the player, view model,
 * repository, item fields, person, people list, visibility flag and dismiss callback captured at
 * construction. It uses the composer it is handed. The changed-flags argument it receives is
 * ignored; the flags used are the stored ones with the lowest bit set, passed through
 * ComposeUtils.updateChangedFlags.
 */
package app.ui.screen;

import androidx.media3.exoplayer.ExoPlayer;

import app.prefs.ItemRepository;
import app.viewmodel.ItemViewModel;

import com.example.jellyclient2025.api.CastCrew;

import runtime.ComposeUtils;
import runtime.UiComposer;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PlayerOverlayContent implements Function2<Object, Object, Object> {
    public final ExoPlayer player;
    public final ItemViewModel viewModel;
    public final ItemRepository repository;
    public final String itemId;
    public final String title;
    public final String subtitle;
    /**
     * Stored change flags; invoke derives the flags for playerOverlay from this value instead of
     * the argument it receives.
     */
    public final int flags;
    public final boolean showOverlay;
    public final CastCrew person;
    public final Function0<Object> onDismiss;
    public final List people;

    public PlayerOverlayContent(ExoPlayer player, ItemViewModel viewModel, ItemRepository repository, String itemId, String title, String subtitle, CastCrew person, List people, boolean showOverlay, Function0<Object> onDismiss, int flags) {
        this.player = player;
        this.viewModel = viewModel;
        this.repository = repository;
        this.itemId = itemId;
        this.title = title;
        this.subtitle = subtitle;
        this.person = person;
        this.people = people;
        this.showOverlay = showOverlay;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        ((Integer) changedArg).intValue();
        // Or-ing in 1 sets the lowest bit of the stored flags before updateChangedFlags processes
        // them; the incoming changed value plays no part.
        int changedFlags = ComposeUtils.updateChangedFlags(this.flags | 1);
        PlayerScreen.playerOverlay(this.player, this.viewModel, this.repository, this.itemId, this.title, this.subtitle, this.person, this.people, this.showOverlay, this.onDismiss, composer, changedFlags);
        // Always returns Unit; the overlay is emitted through the composer as a side effect.
        return Unit.INSTANCE;
    }
}
