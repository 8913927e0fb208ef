// Stand-in for Compose UI's layout node and its factory and setters (renamed node.*): a recorded node with
// its properties and children.
package node

class Node(@JvmField val kind: String) {
    @JvmField val props = LinkedHashMap<String, Any?>()
    @JvmField val children = ArrayList<Node>()
    fun walk(): List<Node> = listOf(this) + children.flatMap { it.walk() }
}

class NodeFactory(@JvmField val kind: String) { fun create() = Node(kind) }

object NodeCompanion

object NodeSetters {
    @JvmField val FACTORY = NodeFactory("layout")
    const val SET_POLICY = "policy"
    const val SET_LOCALS = "locals"
    const val SET_HASH = "hash"
    const val SET_INIT = "init"
    const val SET_MODIFIER = "modifier"
}
