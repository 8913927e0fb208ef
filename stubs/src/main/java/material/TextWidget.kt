// Stand-in for Material's Text (renamed material.TextWidget): records a text node with its colour, size and weight.
package material

import font.TextWeight
import node.NodeFactory
import runtime.ComposeContext
import runtime.ComposeUtils
import runtime.UiComposerImpl
import ui.UiModifier

/**
 * Keeps only text, colour, size, weight and modifier, ignoring style, maxLines and the rest, which
 * Material's Text applies.
 */
object TextWidget {
    @JvmStatic fun text(
        text: String, modifier: UiModifier?, color: Long, fontSize: Long, weight: TextWeight?,
        letterSpacing: Long, decoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, onTextLayout: Any?, style: Any?,
        composer: ComposeContext, changed: Int, changed1: Int, defaults: Int
    ) {
        val c = composer as UiComposerImpl
        c.createNode(NodeFactory("text"))
        ComposeUtils.setProperty(c, text, "text")
        ComposeUtils.setProperty(c, color, "color")
        ComposeUtils.setProperty(c, fontSize, "size")
        ComposeUtils.setProperty(c, weight, "weight")
        ComposeUtils.setProperty(c, modifier, "modifier")
        c.endNode(false)
    }
}
