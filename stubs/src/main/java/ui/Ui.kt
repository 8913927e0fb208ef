// Stand-ins for Compose UI's Modifier and alignment (renamed ui.*): a modifier is a recorded chain.
package ui

import runtime.ComposeContext

interface UiModifier

object ModifierRoot : UiModifier

object ModifierMaterializer {
    // No composed modifiers exist here, so the modifier is already materialized.
    @JvmStatic fun materialize(composer: ComposeContext, modifier: UiModifier) = modifier
}

class VerticalAlignment(@JvmField val bias: Float)

object Alignments { @JvmField val CENTER_VERTICAL = VerticalAlignment(0f) }
