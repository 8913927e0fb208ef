/*
 * Composes a screen with two focus targets and one key handler, dispatches key events, and checks
 * whether each key was consumed, where focus went and what the handler changed. DpadEnterHandler
 * moves focus and confirms; PlayerKeySeekHandler steps a seek target with a speed level and
 * applies it to the player on confirm.
 */
package app.ui.screen

import android.view.KeyEvent
import android.view.KeyEvent.*
import focus.FocusMover
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import runtime.*

@RunWith(RobolectricTestRunner::class)
class KeyHandlersTest {
    private val c = UiComposerImpl()
    private val up = FocusMover()
    private val down = FocusMover()
    // Each compose registers up and then down as focus targets and installs the handler for key
    // events.
    private fun screen(handler: (Any?) -> Any?) = c.compose { _, _ -> c.focusTarget(up, null); c.focusTarget(down, null); c.onKeyEvent(handler) }
    private fun press(code: Int, action: Int = ACTION_DOWN) = c.dispatchKey(KeyEvent(action, code))

    @Test
    fun dpadEnterHandlerMovesFocusAndConfirmsOnKeyDown() {
        var entered = 0
        screen(DpadEnterHandler({ entered++ }, down, 0))
        // With variant 0, UP is not consumed, DOWN moves focus to down, ENTER confirms, and a
        // CENTER key-up is ignored, so the callback ran once.
        assertEquals(listOf(false, true, true, false), listOf(press(KEYCODE_DPAD_UP), press(KEYCODE_DPAD_DOWN), press(KEYCODE_ENTER), press(KEYCODE_DPAD_CENTER, ACTION_UP)))
        assertEquals(down, c.focused)
        assertEquals(1, entered)
        // Variant 1 targets up, so it consumes UP, and CENTER confirms just as ENTER did.
        screen(DpadEnterHandler({ entered++ }, up, 1))
        assertEquals(listOf(true, true), listOf(press(KEYCODE_DPAD_UP), press(KEYCODE_DPAD_CENTER)))
        assertEquals(up, c.focused)
        assertEquals(2, entered)
    }

    @Test
    fun playerSeekAcceleratesClampsAndConfirms() {
        val player = h5.c0_2(600_000)
        val level = CounterStateHolder(3)
        val target = LongStateHolder(0)
        val playing = StateHolder<Any?>(true)
        val lastPress = LongStateHolder(0)
        screen(PlayerKeySeekHandler(100_000, player, up, down, lastPress, LongStateHolder(0), level, target, LongStateHolder(120_000), playing))
        // DOWN moves focus to down and is consumed; BACK is not.
        assertEquals(listOf(true, false), listOf(press(KEYCODE_DPAD_DOWN), press(KEYCODE_BACK)))
        assertEquals(down, c.focused)
        // Stamping lastPress with the current time makes the next press count as a quick repeat.
        lastPress.longValue = System.currentTimeMillis()
        press(KEYCODE_DPAD_RIGHT)
        // RIGHT raises the level from 3 to 4 and sets the target to 120 000.
        assertEquals(listOf<Any>(4, 120_000L), listOf(level.intValue, target.longValue))
        press(KEYCODE_DPAD_LEFT)
        // LEFT at level 4 moves the target back by 50 000, to 70 000.
        assertEquals(listOf<Any>(4, 70_000L), listOf(level.intValue, target.longValue))
        press(KEYCODE_DPAD_CENTER)
        // CENTER seeks the player to the target, clears playing, resets the level to 1 and returns
        // focus to up.
        assertEquals(listOf(70_000L, false, 1, up), listOf(player.U(), playing.value, level.intValue, c.focused))
    }
}
