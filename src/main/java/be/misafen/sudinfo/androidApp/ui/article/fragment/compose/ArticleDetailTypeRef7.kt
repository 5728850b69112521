/*
 * Captures the type IPushManager so Kodein can resolve its binding.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import org.kodein.type.TypeReference

internal class ArticleDetailTypeRef7 : TypeReference<IPushManager>()
