// Stand-in for Compose's ComposableLambdaImpl (renamed composable.ComposableBlock): runs the block it wraps
// with the composer and the block's arguments.
package composable

@Suppress("UNCHECKED_CAST")
class ComposableBlock(key: Int, @JvmField val block: Any, tracked: Boolean) :
    Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?>, Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Unlike Compose's ComposableLambdaImpl, which opens a restart group so the lambda can
     * recompose on its own, this stub ignores key and tracked and calls the block directly.
     */
    override fun invoke(c: Any?, changed: Any?) = (block as (Any?, Any?) -> Any?)(c, changed)
    override fun invoke(a: Any?, c: Any?, changed: Any?) = (block as (Any?, Any?, Any?) -> Any?)(a, c, changed)
    override fun invoke(a: Any?, b: Any?, c: Any?, changed: Any?) =
        (block as (Any?, Any?, Any?, Any?) -> Any?)(a, b, c, changed)
}
