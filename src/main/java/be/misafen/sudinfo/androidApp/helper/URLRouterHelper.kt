/*
 * Opens a given article, with its optional section, in ArticlesActivity as a SINGLE_ARTICLE
 * context, launched from an ArticleDetailComposeFragment.
 */
package be.misafen.sudinfo.androidApp.helper

import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.article.fragment.compose.ArticleDetailComposeFragment

class URLRouterHelper {

    companion object {
        fun openArticleFromLink(article: Article, section: Section?, fragment: ArticleDetailComposeFragment) {
            // requireContext throws IllegalStateException if the fragment is not attached, so call
            // this only while it is attached.
            fragment.startActivity(
                ArticlesActivity.newIntent(
                    fragment.requireContext(),
                    ArticleContext.SINGLE_ARTICLE,
                    section,
                    article,
                    0,
                    0
                )
            )
        }
    }
}
