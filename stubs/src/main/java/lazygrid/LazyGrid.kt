// Stand-ins for Compose's LazyGridScope and LazyGridState (renamed lazygrid.*): every item is composed, no layout.
package lazygrid

import composable.ComposableBlock
import griditems.IndexedKeyFunction
import griditems.IndexedTypeFunction
import node.NodeFactory
import runtime.ComposeUtils
import runtime.UiComposerImpl

class GridScope(@JvmField val composer: UiComposerImpl) {
    // Each item is an "item" node keyed by the key function; content gets (scope, index, composer, changed).
    fun items(count: Int, key: IndexedKeyFunction?, contentType: IndexedTypeFunction?, content: ComposableBlock) {
        for (i in 0 until count) {
            composer.createNode(NodeFactory("item"))
            ComposeUtils.setProperty(composer, key?.invoke(i) ?: i, "key")
            content(this, i, composer, 0)
            composer.endNode(false)
        }
    }
}

// The grid's scroll position: its first visible item and that item's offset.
open class GridState(@JvmField var index: Int, @JvmField var offset: Int)
