/*
 * Captures the type ArticlesStorageManager so Kodein can resolve its binding.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import be.misafen.library.editorial.ArticlesStorageManager
import org.kodein.type.TypeReference

internal class ArticleDetailTypeRef9 : TypeReference<ArticlesStorageManager>()
