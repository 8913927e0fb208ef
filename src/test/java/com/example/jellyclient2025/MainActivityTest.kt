package com.example.jellyclient2025

import android.os.Looper
import android.view.KeyEvent
import android.view.KeyEvent.*
import com.example.jellyclient2025.api.BackendRetrofitClient
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The app from its start. Also the start command: prints the screen, and with -Droute=<route> opens
 * that route after signing in and prints it.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = backend.Backend.start()
    private val app = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val api = BackendRetrofitClient.api

    @After
    fun stop() = server.stop()

    private fun press(code: Int, long: Boolean = false) {
        // A long press is a down event with repeat count 1 and FLAG_LONG_PRESS; a short one is a
        // plain down event.
        if (long) app.dispatchKeyEvent(KeyEvent(0, 0, ACTION_DOWN, code, 1, 0, 0, 0, FLAG_LONG_PRESS))
        else app.dispatchKeyEvent(KeyEvent(ACTION_DOWN, code))
        app.dispatchKeyEvent(KeyEvent(ACTION_UP, code))
    }

    /**
     * Handles only digits and lowercase letters: '3' becomes KEYCODE_0 + 3, 'b' becomes KEYCODE_A
     * + 1.
     */
    private fun type(s: String) = s.forEach { press(if (it.isDigit()) KEYCODE_0 + (it - '0') else KEYCODE_A + (it - 'a')) }

    /** Runs the app until its screen shows [text]. */
    private fun waitFor(text: String) = waitUntil { text in app.screen() }

    /**
     * Up to 200 rounds of 50 ms of real sleep plus 50 ms of main-looper time, about 10 s. On
     * timeout, the assertion message is the current screen.
     */
    private fun waitUntil(done: () -> Boolean) = (1..200).any {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }.let { assertTrue(app.screen(), it) }

    private fun signIn() {
        waitFor("Anmelden")
        press(KEYCODE_DPAD_DOWN)
        type("anna")
        press(KEYCODE_DPAD_DOWN)
        type("anna123")
        press(KEYCODE_ENTER)
        // Neon Ronin shows once home has loaded.
        waitFor("Neon Ronin")
        // Home focuses its first row.
        waitUntil { app.composer.focused != null }
    }

    @Test
    fun startShowsLoginThenHome() {
        waitFor("Passwort")
        println(app.screen())
        assertFalse(app.screen().contains("Benutzer"))
        signIn()
        waitFor("Winterlicht")
        println(app.screen())
        // A new start with the session still stored signs its user in again and opens home; the
        // signed-in user is cleared first, as a new process starts without one.
        app.session.user.value = ""
        assertEquals("home", Robolectric.buildActivity(MainActivity::class.java).setup().get().router.current().route)
        System.getProperty("route")?.let {
            app.router.navigate(it, null)
            // waitFor("") holds at once, so each call is one 50 ms round: 40 rounds give the route
            // about 2 s to load.
            repeat(40) { waitFor("") }
            println("--- $it\n" + app.screen())
        }
    }

    @Test
    fun profileShowsTheAccountChecksForUpdatesAndSignsOutToTheStoredUsers() {
        signIn()
        press(KEYCODE_DPAD_UP)
        press(KEYCODE_ENTER)
        waitFor("CREDITS: 25")
        assertTrue(app.screen().contains("ID: \nu1"))
        press(KEYCODE_DPAD_DOWN)
        press(KEYCODE_ENTER)
        waitFor("Automatische Updates: an")
        repeat(3) { press(KEYCODE_DPAD_DOWN) }
        press(KEYCODE_ENTER)
        waitFor("Update 1.7.0 installieren")
        // Two more downs reach sign-out, which goes back to the login form listing the stored user
        // anna.
        repeat(2) { press(KEYCODE_DPAD_DOWN) }
        press(KEYCODE_ENTER)
        waitFor("Benutzer: anna")
        press(KEYCODE_DPAD_DOWN)
        type("ben")
        press(KEYCODE_DPAD_DOWN)
        // A wrong password for ben fails and keeps the form open.
        type("x")
        press(KEYCODE_ENTER)
        waitFor("Anmeldung fehlgeschlagen")
        // Another user, signed in at once, gets their own home lists (the genres, cleared at the sign-out, too).
        press(KEYCODE_DEL)
        type("ben123")
        press(KEYCODE_ENTER)
        waitFor("Genres\nAction")
    }

    @Test
    fun longPressMarksWatchedAndThePlayerSeeksAndReportsItsPosition() {
        signIn()
        // A long press on the focused item marks it watched and moves it into Weiterschauen.
        press(KEYCODE_DPAD_CENTER, long = true)
        waitFor("Weiterschauen\nNeon Ronin")
        assertEquals("Als gesehen markiert", ShadowToast.getTextOfLatestToast())
        // After the mark, u1's resume list holds only m3.
        assertEquals(listOf("m3"), runBlocking { api.getResumeHybrid("u1") }.map { it.id })

        press(KEYCODE_DPAD_DOWN)
        press(KEYCODE_ENTER)
        waitFor("Abspielen")
        press(KEYCODE_DPAD_DOWN)
        press(KEYCODE_ENTER)
        waitFor("Überspringen")
        // Right, then center, seeks forward. Back stops playback, which sends the stop report.
        press(KEYCODE_DPAD_RIGHT)
        press(KEYCODE_DPAD_CENTER)
        press(KEYCODE_BACK)
        waitFor("Abspielen")
        // the stop report lands in the background
        waitUntil { runBlocking { api.getResumeHybrid("u1") }.first().id == "m1" }
        val stopped = runBlocking { api.getResumeHybrid("u1") }.first()
        // A position of at least 100_000_000 ticks shows the seek was applied before the stop
        // report.
        assertTrue(stopped.userData!!.playbackPositionTicks!! >= 100_000_000)
    }
}
