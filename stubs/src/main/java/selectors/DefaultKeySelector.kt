// Stand-in for a default item key selector (renamed selectors.DefaultKeySelector): the item is its own key.
package selectors

class DefaultKeySelector(kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?) = item
}
