/*
 * Forwards each call to the wrapped owner producer, returning whatever owner that producer gives
 * at that moment, without caching it.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ArticleDetailViewModelsLambda2(private val ownerProducer: Function0<ViewModelStoreOwner>) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke() = ownerProducer()
}
