/*
 * Captures the type UserConfig so Kodein can resolve its binding.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import be.misafen.library.user.entity.UserConfig
import org.kodein.type.TypeReference

internal class ArticleDetailTypeRef11 : TypeReference<UserConfig>()
