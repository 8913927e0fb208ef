// Stand-ins for androidx.paging under obfuscated names: y0_2 PagingConfig, w0_2 the source factory
// lambda, e0_2 Pager (e = its flow), m_2.a cachedIn.
package q7

import ab.t0_2
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** The mask tells which of the later settings keep their defaults. */
class y0_2(pageSize: Int, mask: Int, enablePlaceholders: Boolean) {
    @JvmField
    val config = PagingConfig(pageSize = pageSize, enablePlaceholders = enablePlaceholders)
}

class w0_2(private val factory: Function0<PagingSource<*, *>>, completion: ca.c_2?, kind: Int) : () -> PagingSource<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = factory.invoke() as PagingSource<Any, Any>
}

class e0_2(factory: w0_2, config: y0_2) {
    @JvmField
    val e: Flow<Any?> = Pager(config.config, pagingSourceFactory = factory).flow
}

object m_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(flow: Flow<Any?>, scope: CoroutineScope): t0_2 = t0_2((flow as Flow<androidx.paging.PagingData<Any>>).cachedIn(scope))
}
