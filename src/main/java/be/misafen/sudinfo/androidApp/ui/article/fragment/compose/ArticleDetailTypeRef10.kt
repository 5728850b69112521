/*
 * Captures the type CxenseManager so Kodein can resolve its binding.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import be.misafen.sudinfo.androidApp.logic.analytics.CxenseManager
import org.kodein.type.TypeReference

internal class ArticleDetailTypeRef10 : TypeReference<CxenseManager>()
