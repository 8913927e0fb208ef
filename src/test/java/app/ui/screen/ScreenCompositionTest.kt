/*
 * Composes UserAccountInfo in both argument orders and checks the props of the nodes it produces.
 * It also checks EpisodeUi equality and reading a composition local that nothing provided.
 */
package app.ui.screen

import app.viewmodel.EpisodeUi
import com.example.jellyclient2025.api.UserAccountResponse
import defaults.DefaultLocals
import org.junit.Assert.assertEquals
import org.junit.Test
import runtime.ComposeRuntime
import runtime.UiComposerImpl
import z0.u_2

class ScreenCompositionTest {
    @Test
    fun rowsComposeIdAndCredits() {
        val account = UserAccountResponse("u7", 12)
        val c = UiComposerImpl()
        // The argument order picks the variant: colour first builds the ID row, account first
        // builds the credits text.
        c.compose { comp, _ -> UserAccountInfo(0xFF00FF00L, account)(comp, 0); UserAccountInfo(account, 0xFF112233L)(comp, 0) }
        val (row, credits) = c.root.children
        assertEquals(listOf("ID: ", "u7"), row.children.map { it.props["text"] })
        // The label keeps the given RGB, but with alpha 0xCC instead of 0xFF.
        assertEquals(0xCC00FF00L, row.children[0].props["color"])
        assertEquals(listOf("CREDITS: 12", 0xFF112233L, 11L), listOf("text", "color", "size").map { credits.props[it] })
    }

    @Test
    fun episodeRowsWithoutTitleOrIdHashAndCompare() {
        // Two rows built from equal values, with null title and id, collapse into one set entry,
        // so equals and hashCode agree on them.
        assertEquals(1, setOf(EpisodeUi(null, "videos/e", 1, null, ""), EpisodeUi(null, "videos/e", 1, null, "")).size)
    }

    @Test
    fun unprovidedLocalGetsTheDefaultColourScheme() {
        val c = UiComposerImpl()
        // With nothing provided, readLocal yields a u_2 whose first colour is b1.e_2.z; once a
        // value is set in locals, that value is returned.
        assertEquals(b1.e_2.z, (ComposeRuntime.readLocal(c, DefaultLocals.VALUE) as u_2).colors[0])
        c.locals[DefaultLocals.VALUE] = "given"
        assertEquals("given", ComposeRuntime.readLocal(c, DefaultLocals.VALUE))
    }
}
