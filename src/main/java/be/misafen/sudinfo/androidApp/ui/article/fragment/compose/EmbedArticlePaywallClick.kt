/*
 * Click callback that passes its article to the fragment's trackPaywallClick.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import be.misafen.library.editorial.entity.Article

internal class EmbedArticlePaywallClick
constructor(private val fragment: ArticleDetailComposeFragment, private val article: Article) : Function0<Unit> {

    override fun invoke() {
        fragment.trackPaywallClick(article)
    }

}
