// Stand-ins for Compose foundation layout (renamed layout.*): padding and the row's measure policy, recorded only.
package layout

import runtime.ComposeContext
import ui.UiModifier
import ui.VerticalAlignment

interface LayoutReceiver

object Arrangements { const val START = "start" }

data class Padding(val outer: UiModifier, val horizontal: Int, val vertical: Int) : UiModifier

object PaddingModifiers {
    @JvmStatic fun padding(modifier: UiModifier, horizontal: Int, vertical: Int): UiModifier = Padding(modifier, horizontal, vertical)
}

data class RowPolicy(val arrangement: String, val alignment: VerticalAlignment)

object RowPolicies {
    @JvmStatic fun rowPolicy(arrangement: String, alignment: VerticalAlignment, composer: ComposeContext, changed: Int) =
        RowPolicy(arrangement, alignment)
}
