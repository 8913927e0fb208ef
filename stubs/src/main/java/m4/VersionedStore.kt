// Stand-in for the DataStore store internals (obfuscated m4.*): DataStoreImpl (z_2) with its version
// coordinator and in-memory cache, Data (c_2), the file write scope (h0_2) and its write lambda (x_2).
package m4

import java.io.File
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/** Data: a stored value with its hash code and version. */
class c_2(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Any?)

/** The store: [g] is its coordinator (version counter in `b.k_2`), [p] its in-memory cache. */
class z_2 {
    class Counter { @JvmField val k_2: Any = AtomicInteger() }
    class Coordinator { @JvmField val b = Counter() }
    /** Cache.tryUpdate: keeps the newer version. */
    class Cache : AtomicReference<c_2?>() {
        fun E(data: c_2): c_2? = updateAndGet { if (it == null || data.b > it.b) data else it }
    }
    private val coordinator = Coordinator()
    fun g() = coordinator
    @JvmField val p = Cache()
}

/** Write scope over the store's file [a]; [b] is its closed flag. */
class h0_2(@JvmField val a: File) {
    @JvmField val b = AtomicBoolean(false)
}

/** The write lambda of [scope]: serializes [value] (as UTF-8 text) into the file's stream. */
@Suppress("UNUSED_PARAMETER")
class x_2(private val scope: h0_2, private val value: Any?, completion: Any?) : (OutputStream) -> Unit {
    override fun invoke(out: OutputStream) = out.write(value.toString().toByteArray())
}
