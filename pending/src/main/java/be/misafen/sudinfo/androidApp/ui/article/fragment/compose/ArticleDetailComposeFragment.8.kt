package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.LinksList
import be.misafen.library.editorial.urls.ArticleScanResult
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.helper.URLRouterHelper
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.logic.purchases.IInAppPurchase
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.article.helper.ExtUrlHelper
import be.misafen.sudinfo.androidApp.ui.article.viewmodel.ArticleDetailViewModel
import be.misafen.sudinfo.androidApp.ui.compose.composables.SocialShareButton
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim

class ArticleDetailComposeFragment : BaseFragment(), IInAppPurchase {

    /**
     * This must be set before composing or calling the restriction check, because the share
     * buttons and that check read it.
     */
    internal lateinit var mainArticle: Article
    private lateinit var viewModel: ArticleDetailViewModel

    @Composable
    private fun ArticleShareButtons() {
        Row(
            modifier = Modifier.padding(dim.dimen_20),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The buttons run Twitter, Facebook, WhatsApp from left to right, with equal gaps
            // between them.
            TwitterShareButton()
            Spacer(modifier = Modifier.size(dim.dimen_10))
            FacebookShareButton()
            Spacer(modifier = Modifier.size(dim.dimen_10))
            WhatsappShareButton()
        }
    }

    @Composable
    private fun FacebookShareButton() {
        SocialShareButton(
            activity = requireActivity(),
            icon = R.drawable.ic_circle_logo_small_facebook,
            contentDescription = "facebook icon",
            onShareTracker = { analyticsTracker.trackShareFacebook(mainArticle) },
            thirdPackage = "com.facebook.katana",
            urlShared = mainArticle.url
        )
    }

    @Composable
    private fun TwitterShareButton() {
        SocialShareButton(
            activity = requireActivity(),
            icon = R.drawable.ic_circle_logo_small_twitter_x,
            contentDescription = "twitter icon",
            onShareTracker = { analyticsTracker.trackShareTwitter(mainArticle) },
            thirdPackage = "com.twitter.android",
            urlShared = mainArticle.url
        )
    }

    @Composable
    private fun WhatsappShareButton() {
        SocialShareButton(
            activity = requireActivity(),
            icon = R.drawable.ic_circle_logo_small_whatsapp,
            contentDescription = "whatsapp icon",
            onShareTracker = { analyticsTracker.trackShareWhatsApp(mainArticle) },
            thirdPackage = "com.whatsapp",
            urlShared = mainArticle.url
        )
    }


    internal fun onLinkListClick(url: String, linksList: LinksList?) {
        when (val urlScanResult = urlsMediator.scan(url)) {
            is ArticleScanResult -> {
                val articleId: String = urlScanResult.id
                // Tracking and navigation run in the callback, once the linked article is loaded.
                // Cross-linking is tracked before the article opens, and the links list after.
                viewModel.loadArticleDetail(id = articleId, url = url) { article: Article ->
                    analyticsTracker.trackCrossLinking(linksList, article)
                    URLRouterHelper.openArticleFromLink(article, section, this)
                    analyticsTracker.trackLinksList(article)
                }
            }
            // other URLs are not handled
        }
    }

    private fun onLinkedArticleClick(article: Article, index: Int) {
        analyticsTracker.trackCrossLinkingAlsoIn(article)
        // The pager opens on the main article's linked articles at the tapped index, so index must
        // match that article's linked-article order. The tapped article is used only for tracking.
        requireContext().startActivity(
            ArticlesActivity.newIntent(
                context = requireContext(),
                articleContext = ArticleContext.LINKED_ARTICLES,
                null,
                article = mainArticle,
                0,
                index = index
            )
        )
    }

    internal fun getPaywallVersion(): String {
        val placementForPaywall = marketingManager.getMarketingPlacement("paywall")
        // The offer version comes from the "paywall" marketing placement first, then from the
        // purchase config, and is "" when neither has one. For example, a null placement with a
        // config version of "v2" gives "v2".
        return placementForPaywall?.offerVersion ?: purchaseConfig.offerVersion ?: ""
    }

    private fun launchExtUrl(article: Article) {
        val context = requireContext()
        ExtUrlHelper.launchExtUrl(context, article.extUrl, section, urlsMediator, viewModel.editorialManager, lifecycleScope)
    }

    private fun isArticleRestricted(): Boolean {
        // An article is restricted only when it is not free and the user lacks access, so a free
        // article is never restricted whatever the access state.
        return mainArticle.freeAccess.not() && viewModel.userHasAccess.value.not()
    }

}
