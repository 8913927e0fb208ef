// Stand-in for kotlinx.coroutines' launch (obfuscated name xa.a0_2.u).
package xa

import coroutines.Launcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job

object a0_2 {
    @JvmStatic
    fun u(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Function2<Any?, Any?, Any?>, mask: Int): Job =
        Launcher.launch(scope, context, start, block, mask)
}
