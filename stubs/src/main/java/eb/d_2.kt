// Stand-in for kotlinx.coroutines' Dispatchers (obfuscated name eb.d_2; l = IO).
package eb

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object d_2 {
    @JvmField
    val l: CoroutineDispatcher = Dispatchers.IO
}
