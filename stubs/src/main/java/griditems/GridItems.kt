// Stand-ins for the index-based key and content-type functions LazyGrid's items(list) builds (renamed griditems.*).
package griditems

class IndexedKeyFunction(@JvmField val kind: Int, @JvmField val selector: (Any?) -> Any?, @JvmField val list: List<*>) {
    operator fun invoke(index: Int) = selector(list[index])
}

// items(list) without a contentType gives every item the null type.
class IndexedTypeFunction(@JvmField val kind: Int, @JvmField val list: List<*>) {
    operator fun invoke(index: Int): Any? = null
}
