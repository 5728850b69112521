package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import be.misafen.library.editorial.ads.wallytag.WallyTag
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.androidApp.entity.RequestResult
import be.misafen.sudinfo.androidApp.logic.ad.smartAd.SmartAdManager
import be.misafen.sudinfo.androidApp.logic.didomi.sdk.AdsDidomiImpl
import be.misafen.sudinfo.androidApp.logic.purchases.IInAppPurchase
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.article.helper.getBodyWithDigiteka
import be.misafen.sudinfo.androidApp.ui.article.helper.getOriginalRawBody
import be.misafen.sudinfo.androidApp.ui.article.viewmodel.ArticleDetailViewModel
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.ArticleDetailError
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.LinksListView
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDim

class ArticleDetailComposeFragment : BaseFragment(), IInAppPurchase {
    private lateinit var viewModel: ArticleDetailViewModel
    private var savePair: Pair<String, List<WallyTag?>>? = null

    @Composable
    fun DisplayBodyComposable(
        scope: ColumnScope,
        funcBannerMarketing: () -> Unit,
        modifier: Modifier = Modifier,
        article: Article,
        isAuthorized: Boolean,
        shouldDisplaySubtitle: Boolean,
        hasError: Boolean = false
    ) {
        // Articles with an external URL show only a button that opens it, with no web view body
        // and no error view.
        if (article.extUrl.isNotEmpty()) {
            Button(
                onClick = { launchExtUrl(article) },
                modifier = modifier,
                shape = RoundedCornerShape(getDim().buttonCorner),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Blue
                ),
                contentPadding = PaddingValues(horizontal = getDim().dimen_10, vertical = getDim().dimen_5),
                content = { articleDetailButtonContent() }
            )
        } else {
            val shouldWebViewScroll = isArticleRestricted()
            ManageWebViewBodyComposable(
                article,
                isAuthorized,
                shouldDisplaySubtitle = false,
                articleRestricted = shouldWebViewScroll
            )
            if (hasError) {
                ArticleDetailError()
            }
        }
        // Links, nested articles and the linked-articles list are only composed when isAuthorized
        // is false.
        if (isAuthorized.not()) {
            LinksListView(article, LinksClickHandler(this))
            // Embed items go through EmbedArticle. All other items are drawn as full content with
            // the thumbnail on top.
            article.articles.forEach { article ->
                if (article.isEmbed) {
                    EmbedArticle(article)
                } else {
                    DisplayArticleContent(
                        scope,
                        article,
                        funcBannerMarketing,
                        isThumbnailOnTop = true,
                        shouldDisplaySubtitle
                    )
                }
            }
            LinkedArticlesList()
        }
    }

    @Composable
    private fun ManageWallyTagConfig(
        article: Article,
        isAuthorized: Boolean,
        shouldDisplaySubtitle: Boolean,
        isArticleRestricted: Boolean
    ) {
        // Default and Loading draw nothing, so no body appears until the config request resolves.
        // On Error the body is still shown, built without the player template.
        when (val wallyTagConfigResult = viewModel.wallyTagConfigState.value) {
            is RequestResult.Default -> {}
            is RequestResult.Loading -> {}
            is RequestResult.Error -> {
                WebViewBodyComposable(
                    article,
                    isAuthorized = false,
                    articleRestricted = isArticleRestricted()
                )
            }
            is RequestResult.Success -> {
                // Only the Pair type is checked at runtime. Its element types are not, so contents
                // of the wrong type fail later, where they are used.
                val configResult = wallyTagConfigResult.result as Pair<String, List<WallyTag?>>
                // Holds the last successful config. It is overwritten each time composition
                // reaches this branch.
                savePair = configResult
                // With the Smart ad manager, the body is rebuilt with the Digiteka player template
                if (AdsDidomiImpl.manager.value is SmartAdManager) {
                    val originalBody =
                        getOriginalRawBody(isArticleRestricted(), article)
                    // The first element of the config pair is used as the player template URL.
                    val templateURL = configResult.first
                    val bodyWithDigiteka = getBodyWithDigiteka(
                        article,
                        originalBody,
                        templateURL,
                        requireActivity(),
                        getDidomiManager().getUltimediaSegments()
                    )

                    // When getBodyWithDigiteka returns null, the original raw body is shown
                    // instead, so the page never goes blank.
                    WebViewBodyComposable(
                        article,
                        isAuthorized = false,
                        articleRestricted = isArticleRestricted(),
                        bodyWithDigiteka ?: getOriginalRawBody(
                            isArticleRestricted(),
                            article
                        )
                    )
                } else {
                    WebViewBodyComposable(article, shouldDisplaySubtitle, isArticleRestricted)
                }
            }
        }
    }

    @Composable
    private fun ManageWebViewBodyComposable(
        article: Article,
        isAuthorized: Boolean = false,
        shouldDisplaySubtitle: Boolean,
        articleRestricted: Boolean
    ) {
        ManageWallyTagConfig(article, isAuthorized, shouldDisplaySubtitle, articleRestricted)
    }
}
