/*
 * Maps D-pad key presses on the player screen to focus moves and to a pending seek target. Up and
 * down move focus. Left and right compute a clamped seekPosition with a step that grows when
 * presses come quickly. Enter and centre seek the player to the pending position, set playingState
 * to false, reset the step level to 1 and move focus up. The state holders are shared with the
 * caller, so the step level and timestamps survive across separate handler instances.
 */
package app.ui.screen;

import android.view.KeyEvent;

import androidx.media3.exoplayer.ExoPlayer;

import focus.FocusMover;
import input.KeyEventWrapper;
import playback.PlayerBase;
import runtime.CounterStateHolder;
import runtime.IntStateHolder;
import runtime.LongStateHolder;
import runtime.StateHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerKeySeekHandler implements Function1<Object, Object> {
    public final StateHolder playingState;
    public final IntStateHolder accelLevel;
    public final ExoPlayer player;
    public final LongStateHolder lastAccelTime;
    public final LongStateHolder seekPosition;
    public final LongStateHolder lastPressTime;
    public final FocusMover upFocus;
    public final FocusMover downFocus;
    /**
     * Base for every left or right step, fixed at construction; offsets are added to this value,
     * not to the previous seekPosition.
     */
    public final long position;
    public final LongStateHolder durationState;

    public PlayerKeySeekHandler(long position, ExoPlayer player, FocusMover upFocus, FocusMover downFocus, LongStateHolder lastPressTime, LongStateHolder lastAccelTime, IntStateHolder accelLevel, LongStateHolder seekPosition, LongStateHolder durationState, StateHolder playingState) {
        this.position = position;
        this.player = player;
        this.upFocus = upFocus;
        this.downFocus = downFocus;
        this.lastPressTime = lastPressTime;
        this.lastAccelTime = lastAccelTime;
        this.accelLevel = accelLevel;
        this.seekPosition = seekPosition;
        this.durationState = durationState;
        this.playingState = playingState;
    }

    @Override
    public final Object invoke(Object keyEvent) {
        KeyEvent event = ((KeyEventWrapper) keyEvent).keyEvent;
        Intrinsics.checkNotNullParameter(event, "event");
        boolean handled = false;
        // Key-up events and unlisted keys return false; every listed key returns true after its
        // action.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            int keyCode = event.getKeyCode();
            handleKey: {
                if (keyCode != KeyEvent.KEYCODE_ENTER) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            upFocus.requestFocus();
                            break handleKey;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            downFocus.requestFocus();
                            break handleKey;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_RIGHT: {
                            // quick repeated presses raise the step level, at most once per second
                            if (now - lastPressTime.getLongValue() < 400L) {
                                // Example: presses every 300 ms after the first raise the level
                                // from 1 to 2 once 1000 ms have passed since lastAccelTime, then
                                // to 3 a second later, until the level reaches 6.
                                if (now - lastAccelTime.getLongValue() > 1000L) {
                                    CounterStateHolder level = (CounterStateHolder) accelLevel;
                                    if (level.getIntValue() < 6) {
                                        level.setIntValue(level.getIntValue() + 1);
                                        lastAccelTime.setLongValue(now);
                                    }
                                }
                            } else {
                                ((CounterStateHolder) accelLevel).setIntValue(1);
                            }
                            // Recorded on every left or right press, so the 400 ms gap is always
                            // measured from the previous press, not from the last acceleration.
                            lastPressTime.setLongValue(now);

                            // Levels 1 and 2 both give 10 s; level 6, or any value outside 1 to 5,
                            // gives 60 s.
                            long seekAmount = switch (((CounterStateHolder) accelLevel).getIntValue()) {
                                case 1, 2 -> 10000L;
                                case 3 -> 20000L;
                                case 4 -> 30000L;
                                case 5 -> 45000L;
                                default -> 60000L;
                            };

                            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                long decreased = position - seekAmount;
                                // Clamped at zero. Example: position 5000 ms at level 1 gives 5000
                                // − 10000 = −5000, stored as 0.
                                seekPosition.setLongValue(decreased < 0L ? 0L : decreased);
                                break handleKey;
                            }
                            long increased = position + seekAmount;
                            long duration = durationState.getLongValue();
                            // Clamped at the duration. Example: position 95000 with duration
                            // 100000 at level 1 gives 105000, stored as 100000.
                            seekPosition.setLongValue(increased > duration ? duration : increased);
                            break handleKey;
                        }
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // This break leaves only the switch, not handleKey, so centre falls
                            // through to the confirm steps below like Enter.
                            break;
                        default:
                            return handled;
                    }
                }
                // Enter and centre confirm the pending seek position
                long target = seekPosition.getLongValue();
                ((PlayerBase) player).seekTo(5, target);
                // The pending seek is followed by playingState set to false, the step level reset
                // to 1 and focus moved up, so the next left or right press starts again at the
                // smallest step.
                playingState.setValue(Boolean.FALSE);
                ((CounterStateHolder) accelLevel).setIntValue(1);
                upFocus.requestFocus();
            }
            handled = true;
        }
        return handled;
    }
}
