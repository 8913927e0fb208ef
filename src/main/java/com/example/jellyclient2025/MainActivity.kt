package com.example.jellyclient2025

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import app.home.sync.SessionViewModel
import app.prefs.ItemRepository
import app.ui.AppContent
import app.ui.NavActionLambda
import app.viewmodel.*
import kotlinx.coroutines.runBlocking
import navigation.NavOptionsSpec
import navigation.Router
import platform.PlatformLocals
import runtime.UiComposerImpl

/**
 * The app's start: the settings, the session, the view models and the router; AppContent composed
 * through the UI composer, whose texts a plain TextView shows. Keys go to the current screen; the
 * screen is composed again after each key and on a short tick, so finished loads show.
 */
class MainActivity : Activity() {
    lateinit var session: SessionViewModel
    val router = Router()
    val composer = UiComposerImpl()
    private lateinit var view: TextView
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            redraw()
            // It reschedules itself every 100 ms until onDestroy removes it, so finished loads
            // show without a key press.
            handler.postDelayed(this, 100)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One settings store per file for the whole process, as DataStore requires.
        val repository = repositories.getOrPut(filesDir.path) { ItemRepository(this) }
        session = SessionViewModel(repository)
        // Blocks the main thread until the stored session is restored, so the first composition
        // can already tell whether a user is signed in.
        runBlocking { session.restore() }
        view = TextView(this)
        setContentView(view)
        // Set before compose, so the content can read the context in its first composition.
        composer.locals[PlatformLocals.CONTEXT] = this
        // Signing out leaves the back stack with the login alone.
        val onSignOut: () -> Any? = { router.navigate("login") { (it as NavOptionsSpec).popUpTo("home", NavActionLambda(0)) } }
        composer.compose(AppContent(router, session, MainViewModel(), ItemListViewModel(), NewsFeedViewModel(), NewsViewModel(),
            SearchScreenViewModel(), SearchViewModel(), CollectionViewModel(), SeriesViewModel(), MagicViewModel(),
            UpdateViewModel(repository), repository, HomeViewModel(), DetailViewModel(), onSignOut, 0))
        // The first tick runs after onCreate returns, not straight away.
        handler.post(tick)
    }

    override fun onDestroy() {
        // Removing the callback stops the tick from redrawing after the activity is destroyed.
        handler.removeCallbacks(tick)
        super.onDestroy()
    }

    private companion object {
        /**
         * Static, so it outlives a recreated activity; it is keyed by the files dir path.
         */
        val repositories = HashMap<String, ItemRepository>()
    }

    /** The screen's texts, one a line. */
    fun screen(): String = composer.texts().joinToString("\n")

    fun redraw() {
        composer.recompose()
        view.text = screen()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The screen gets the key first. Back pops the router only on key down. If both decline
        // the key, the platform handles it.
        val handled = composer.dispatchKey(event) ||
            event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && router.back()
        if (!handled) return super.dispatchKeyEvent(event)
        // Only a handled key redraws at once; anything else waits for the tick.
        redraw()
        return true
    }
}
