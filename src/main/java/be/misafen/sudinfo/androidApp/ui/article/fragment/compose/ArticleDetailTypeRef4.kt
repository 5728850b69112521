/*
 * Captures the type PurchaseConfig so Kodein can resolve its binding.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import be.misafen.library.user.entity.PurchaseConfig
import org.kodein.type.TypeReference

internal class ArticleDetailTypeRef4 : TypeReference<PurchaseConfig>()
