package org.kodein.di.compose.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.kodein.di.compose.localDI
import org.kodein.type.generic

/**
 * Retrieve in a Composable from a Scoped Kodein [tag].
 *
 * Uses the [LocalViewModelStoreOwner] as scope context.
 *
 * @param VM The ViewModel type.
 * @param tag The optional Kodein tag.
 */
@Composable
public inline fun <reified VM : ViewModel> rememberViewModel(
    tag: String? = null,
): ViewModelLazy<VM> {
    val di = localDI()
    // Throws IllegalStateException when no ViewModelStoreOwner is provided to this composition.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "ViewModelStoreOwner is missing for LocalViewModelStoreOwner."
    }
    // remember has no keys, so a later change of tag keeps the first ViewModelLazy and its
    // factory.
    return remember {
        // ViewModelLazy creates nothing until value is read. The owner's store then returns any
        // existing VM, so the factory runs only on first creation.
        ViewModelLazy(
            viewModelClass = VM::class,
            storeProducer = { owner.viewModelStore },
            factoryProducer = {
                KodeinViewModelScopedSingleton(
                    di = di.di,
                    tag = tag,
                )
            }
        )
    }
}

/**
 * Retrieve in a Composable from a Scoped Kodein [tag].
 * Uses the [LocalViewModelStoreOwner] as scope context.
 *
 * @param A The argument [arg] type.
 * @param arg The argument.
 * @param VM The ViewModel type.
 * @param tag The optional Kodein tag.
 */
@Composable
public inline fun <reified A : Any, reified VM : ViewModel> rememberViewModel(
    tag: String? = null,
    arg: A,
): ViewModelLazy<VM> {
    val di = localDI()
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "ViewModelStoreOwner is missing for LocalViewModelStoreOwner."
    }
    // Only the arg from the first composition reaches the factory. A new arg is ignored while the
    // store already holds this VM.
    return remember {
        ViewModelLazy(
            viewModelClass = VM::class,
            storeProducer = { owner.viewModelStore },
            factoryProducer = {
                KodeinViewModelScopedFactory(
                    di = di.di,
                    argType = generic<A>(),
                    arg = arg,
                    tag = tag,
                )
            }
        )
    }
}
