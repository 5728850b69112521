/*
 * Captures the type FacetsManager so Kodein can resolve its binding.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import be.misafen.library.facets.FacetsManager
import org.kodein.type.TypeReference

internal class ArticleDetailTypeRef8 : TypeReference<FacetsManager>()
