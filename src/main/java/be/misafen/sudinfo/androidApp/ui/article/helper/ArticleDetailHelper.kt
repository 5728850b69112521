/*
 * Resolves an article's context, preferring the article's own over its section's, and picks the
 * restricted or normal raw body.
 */
package be.misafen.sudinfo.androidApp.ui.article.helper

import android.text.TextUtils
import be.misafen.library.editorial.entity.Article

fun getArticleContext(article: Article): String? =
    when {
        // TextUtils.isEmpty treats null and "" alike, so an empty article context falls through to
        // the section context, then to "/".
        !TextUtils.isEmpty(article.articleContext) -> article.articleContext
        !TextUtils.isEmpty(article.sectionContext) -> article.sectionContext
        else -> "/"
    }

fun getOriginalRawBody(isRestricted: Boolean, article: Article): String? =
    if (isRestricted) {
        article.bodyRestricted
    } else {
        article.body
    }
