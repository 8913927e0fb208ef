// Stand-in for combine's default pairing of two latest values.
package combine

object Combiner {
    @JvmStatic fun compute(first: Any?, second: Any?): Any = Pair(first, second)
}
