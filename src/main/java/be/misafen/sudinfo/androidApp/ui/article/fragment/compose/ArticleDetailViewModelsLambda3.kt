/*
 * Resolves the view-model store from a lazily produced owner; the owner is created on the first
 * call and reused afterwards, while its store is read on each call.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ArticleDetailViewModelsLambda3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
