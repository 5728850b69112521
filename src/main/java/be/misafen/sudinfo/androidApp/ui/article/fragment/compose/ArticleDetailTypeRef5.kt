/*
 * Captures the type MarketingManager so Kodein can resolve its binding.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import be.misafen.library.editorial.marketing.MarketingManager
import org.kodein.type.TypeReference

internal class ArticleDetailTypeRef5 : TypeReference<MarketingManager>()
