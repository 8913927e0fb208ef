package app.ui.screen;

import androidx.media3.exoplayer.ExoPlayer;

import app.prefs.ItemRepository;
import app.viewmodel.ItemViewModel;

import com.example.jellyclient2025.api.CastCrew;

import function.NoArgAction;
import runtime.UiComposer;

import java.util.List;

/**
 * The player screen.
 */
public final class PlayerScreen {
    /**
     * The overlay over the playing item: seek keys, the skip-segment button and the stop report when
     * the player closes.
     */
    public static void playerOverlay(ExoPlayer player, ItemViewModel viewModel, ItemRepository repository, String itemId, String title, String subtitle, CastCrew person, List people, boolean showOverlay, NoArgAction onDismiss, UiComposer composer, int changed) {
        throw new UnsupportedOperationException("The screens and the start");
    }
}
