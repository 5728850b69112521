/*
 * Captures the type DidomiManager so Kodein can resolve its binding.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import org.kodein.type.TypeReference

internal class ArticleDetailTypeRef1 : TypeReference<DidomiManager>()
