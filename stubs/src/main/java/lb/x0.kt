// Stand-in for kotlinx.serialization's StringSerializer (obfuscated lb.x0.a).
package lb

import kotlinx.serialization.builtins.serializer

object x0 {
    @JvmField
    val a: hb.a_2 = hb.view(String.serializer())
}
