/*
 * Captures the type UrlsMediator so Kodein can resolve its binding.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import be.misafen.library.core.urls.UrlsMediator
import org.kodein.type.TypeReference

internal class ArticleDetailTypeRef2 : TypeReference<UrlsMediator>()
