/*
 * Returns the fragment it was built with, acting as the owner producer for a view-model lookup.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ArticleDetailViewModelsLambda1(private val thisViewModels: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke() = thisViewModels
}
