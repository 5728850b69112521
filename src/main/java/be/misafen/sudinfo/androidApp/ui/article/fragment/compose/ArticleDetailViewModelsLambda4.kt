/*
 * Chooses the creation extras for a view-model: an explicit producer wins, then the owner's
 * default extras, then an empty set.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ArticleDetailViewModelsLambda4(private val extrasProducer: Function0<CreationExtras?>?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A producer that is present but returns null still falls through to the owner; with no
        // producer and an owner lacking default-factory support, the result is
        // CreationExtras.Empty.
        return extrasProducer?.invoke() ?: ownerDelegate.value.let {
            (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        } ?: CreationExtras.Empty
    }
}
