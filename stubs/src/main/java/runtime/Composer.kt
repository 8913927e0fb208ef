// Stand-in for the Compose runtime composer (renamed runtime.*): one plain class that records the nodes and
// texts a composable emits, the key handlers and focus targets a screen registers, and the locals given to it.
package runtime

import android.view.KeyEvent
import focus.FocusMover
import focus.FocusStateImpl
import input.KeyEventWrapper
import node.Node
import node.NodeFactory
import node.NodeSetters

interface ComposeContext
interface UiComposer : ComposeContext
interface LocalScope { fun currentLocals(): LocalsMap }
class EffectScope

class UiComposerImpl : UiComposer, LocalScope {
    @JvmField val locals = LocalsMap()
    // Every composition builds its tree afresh, so nodes are always inserted and nothing is skipped.
    @JvmField var inserting = true
    @JvmField var compoundKeyHash = 0L
    @JvmField var root = Node("root")
    private val stack = ArrayList<Node>()
    private val keyHandlers = ArrayList<(Any?) -> Any?>()
    private val movers = ArrayList<FocusMover>()
    private var content: ((Any?, Any?) -> Any?)? = null
    var focused: FocusMover? = null
        private set

    val current: Node get() = stack.lastOrNull() ?: root

    // Composes content(composer, changed) as the current screen, dropping the previous screen's nodes,
    // key handlers and focus targets.
    fun compose(content: (Any?, Any?) -> Any?) {
        this.content = content
        root = Node("root"); stack.clear(); keyHandlers.clear()
        movers.forEach { it.screen = null }; movers.clear()
        content(this, 0)
        if (focused?.screen !== this) focused = null
    }

    fun recompose() = content?.let { compose(it) }

    fun shouldExecute(changed: Int, dirty: Boolean) = true
    /**
     * Empty here, unlike Compose, where it skips the rest of the current group.
     */
    fun skipToGroupEnd() {}
    fun startReusableNode() {}
    fun createNode(factory: NodeFactory) { val n = factory.create(); current.children += n; stack += n }
    fun useNode() = createNode(NodeSetters.FACTORY)
    fun endNode(reusable: Boolean) { stack.removeAt(stack.size - 1) }
    override fun currentLocals() = locals

    fun texts(): List<String> = root.walk().filter { it.kind == "text" }.map { it.props["text"] as String }

    // Modifier.onKeyEvent: the handler gets a KeyEventWrapper and returns true when it consumed the event.
    fun onKeyEvent(handler: (Any?) -> Any?) { keyHandlers += handler }

    // Key events go to the screen's handlers, the innermost (last registered) first, until one consumes it.
    fun dispatchKey(event: KeyEvent): Boolean = keyHandlers.asReversed().any { it(KeyEventWrapper(event)) == true }

    // Modifier.focusRequester(mover).onFocusChanged(listener): attaches the mover to this screen.
    fun focusTarget(mover: FocusMover, onFocusChanged: ((Any?) -> Any?)?) {
        mover.screen = this; mover.listener = onFocusChanged; movers += mover
    }

    fun focus(mover: FocusMover) {
        val old = focused
        if (old === mover) return
        focused = mover
        old?.listener?.invoke(FocusStateImpl.Inactive)
        mover.listener?.invoke(FocusStateImpl.Active)
    }
}

// CompositionLocal: a key with the factory giving its value where nobody provided one.
open class LocalValue(@JvmField val defaultValue: () -> Any?)
class ProvidedLocal(defaultValue: () -> Any?) : LocalValue(defaultValue)

// The locals provided to a composition.
class LocalsMap : HashMap<LocalValue, Any?>() {
    fun read(local: LocalValue): Any? = if (containsKey(local)) get(local) else local.defaultValue()
}

object ComposeRuntime {
    // The stand-in never skips, so changed flags pass through unchanged.
    @JvmStatic fun updateChangedFlags(flags: Int) = flags
    @JvmStatic fun readLocal(scope: LocalScope, local: LocalValue) = scope.currentLocals().read(local)
}

// Updater calls: each setter names the property it sets on the node being emitted.
object ComposeUtils {
    @JvmStatic fun updateChangedFlags(flags: Int) = flags
    @JvmStatic fun setProperty(composer: ComposeContext, value: Any?, setter: String) {
        (composer as UiComposerImpl).current.props[setter] = value
    }
    @JvmStatic fun setHash(composer: ComposeContext, hash: Int, setter: String) = setProperty(composer, hash, setter)
    @JvmStatic fun setInit(composer: ComposeContext, setter: String) = setProperty(composer, true, setter)
}
