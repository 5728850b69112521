// Stand-in for Kodein's Android compose helpers (kodein-di-framework-compose-android is not served): ViewModel factories that take the ViewModel from the DI container.
package org.kodein.di.compose.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.type.TypeToken
import org.kodein.type.erased

/** The ViewModel is the instance bound in di for its class (and tag); the store keeps it. */
class KodeinViewModelScopedSingleton(
    private val di: DI,
    private val tag: String? = null,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        di.direct.Instance(erased(modelClass), tag)
}

/** Like KodeinViewModelScopedSingleton, through a binding that takes arg (of type argType). */
class KodeinViewModelScopedFactory<A : Any>(
    private val di: DI,
    private val argType: TypeToken<A>,
    private val arg: A,
    private val tag: String? = null,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        di.direct.Instance(argType, erased(modelClass), tag, arg)
}
