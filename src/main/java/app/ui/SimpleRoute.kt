/*
 * Draws one of two screens, chosen by the constructor used. Variant 0 lists CATEGORIES as rows
 * that navigate to their route. Variant 1 is a login form kept in an array remembered for the back
 * stack entry: the focused name or password row takes typed keys, and Enter moves from name to
 * password and then signs in. Rows for the stored users, read from the repository's flow, sign in
 * with that user's saved password. Success navigates home; failure stores the message, which is
 * then drawn under the rows.
 */
package app.ui

import app.home.sync.SessionViewModel
import app.prefs.ItemRepository
import app.prefs.StoredUser
import app.ui.screen.DpadEnterHandler
import app.ui.screen.Screen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import navigation.NavOptionsSpec
import navigation.Router

/**
 * The categories (variant 0) or the login (variant 1): name and password fields, typed with the keys
 * (DpadEnterHandler between them), and the stored users, each signing in with its password.
 */
class SimpleRoute private constructor(
    private val variant: Int,
    private val router: Router,
    private val itemRepository: ItemRepository
) : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Both constructors take the same two types, so only the argument order (router first) picks
     * variant 0.
     */
    constructor(router: Router, itemRepository: ItemRepository) : this(0, router, itemRepository)

    /** The login. */
    constructor(itemRepository: ItemRepository, router: Router) : this(1, router, itemRepository)

    /** The destination's content: (animated scope, back stack entry, composer, changed flags). */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        // Remembered state is kept per back stack entry, so the form survives recompositions; a
        // null entry throws here.
        val s = Screen(composer, entry!!)
        if (variant == 0) {
            // The label is the text after the first '/', so "provider/netflix" shows "netflix"; a
            // route without '/' shows whole.
            for (route in CATEGORIES) s.row(route, route.substringAfter('/')) { Router.navigate(router, route) }
            return Unit
        }
        // Name, password and the last sign-in's error.
        val form = s.remember("form") { arrayOf("", "", "") }
        // Runs in the screen's remembered scope, with a new SessionViewModel for each attempt.
        fun signIn(name: String, password: String) = s.scope.launch {
            try {
                SessionViewModel(itemRepository).signIn(name, password)
                // Pops the back stack up to the login entry.
                router.navigate("home") { (it as NavOptionsSpec).popUpTo("login", NavActionLambda(0)) }
            } catch (e: Exception) {
                form[2] = "Anmeldung fehlgeschlagen: ${e.message}"
            }
        }
        s.text("Anmelden")
        val name = s.row("name", "Name: ${form[0]}") {}
        // One asterisk per character typed, so "abc" shows "***".
        val password = s.row("password", "Passwort: " + "*".repeat(form[1].length)) {}
        // Stays null until the flow first emits, so no user rows appear until then.
        val users = s.collect("users", itemRepository.storedUsers as Flow<Any?>) as List<StoredUser>?
        for (u in users.orEmpty()) s.row(u.username, "Benutzer: ${u.username}") { signIn(u.username, u.password) }
        if (form[2].isNotEmpty()) s.text(form[2])
        // 0 when the name row is focused, 1 for password, -1 otherwise, in which case no typing or
        // Enter handler is added.
        val i = listOf(name, password).indexOf(s.c.focused)
        if (i >= 0) {
            s.typing({ form[i] }) { form[i] = it }
            s.c.onKeyEvent(if (i == 0) DpadEnterHandler({ password.requestFocus() }, password, 0)
                else DpadEnterHandler({ signIn(form[0], form[1]) }, name, 1))
        }
        return Unit
    }

    private companion object {
        val CATEGORIES = listOf("news_feed", "provider/netflix", "provider/disneyplus", "provider/appletv",
            "provider/amazonvideo", "provider/sky", "christmas", "anime_screen", "kids", "superhero", "magic", "horror")
    }
}
