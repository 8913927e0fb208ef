// Stand-in for a default item key selector (renamed selectors.DefaultKeySelector): the item is its own key.
package selectors

class DefaultKeySelector(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?) = item
}
