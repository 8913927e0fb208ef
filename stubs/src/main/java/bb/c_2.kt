// Stand-in for kotlinx.coroutines' combine (obfuscated name bb.c_2.a): emits the body's result for
// each set of latest values of the flows.
package bb

import ab.d0_2
import ab.f_2
import ab.g_2
import coroutines.Bridge
import kotlinx.coroutines.flow.combine

object c_2 {
    @JvmStatic
    fun a(collector: g_2, completion: ca.c_2, body: d0_2, flows: Array<f_2>): Any? =
        Bridge.start(completion) { combine(*flows) { values -> body.apply(values) }.collect(collector) }
}
