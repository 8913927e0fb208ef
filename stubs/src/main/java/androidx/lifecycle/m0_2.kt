// Stand-in for lifecycle's viewModelScope accessor (obfuscated name androidx.lifecycle.m0_2.h).
package androidx.lifecycle

import coroutines.TaskScope

object m0_2 {
    @JvmStatic
    fun h(viewModel: ViewModel): TaskScope = TaskScope.of(viewModel.viewModelScope)
}
