// Stand-ins for the index-based key and content-type functions LazyGrid's items(list) builds (renamed griditems.*).
package griditems

class IndexedKeyFunction(kind: Int, private val selector: (Any?) -> Any?, private val list: List<*>) {
    operator fun invoke(index: Int) = selector(list[index])
}

// items(list) without a contentType gives every item the null type.
class IndexedTypeFunction(kind: Int, list: List<*>) {
    operator fun invoke(index: Int): Any? = null
}
