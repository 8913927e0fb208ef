// Stand-in for a value derived from two inputs; [result] caches the last combination.
package valuecache

class DerivedValue(@JvmField val first: Any?, @JvmField val second: Any?) {
    @JvmField var result: Any? = null
}
