package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.logic.purchases.IInAppPurchase
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.article.viewmodel.ArticleDetailViewModel
import be.misafen.sudinfo.androidApp.ui.compose.composables.ArticleDetailTitle
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.ArticleAuthor
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.ArticleEditionImage
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.ArticlePictures
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.ArticleChapo
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.ArticlePaywall
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDim

class ArticleDetailComposeFragment : BaseFragment(), IInAppPurchase {
    lateinit var mainArticle: Article
    private lateinit var viewModel: ArticleDetailViewModel

    /**
     * Unwraps the Dp to its raw Float, for example 12.dp gives 12f.
     */
    private fun uiComposableLambda13(state: MutableState<Dp>): Float = state.value.value

    /**
     * Wraps the Float back as Dp, the reverse of uiComposableLambda13.
     */
    private fun uiComposableLambda14(
        state: MutableState<Dp>,
        dp: Float,
    ) {
        state.value = dp.dp
    }

    @Composable
    fun DisplaySecondaryArticleSeparator() {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(getDim().dimen_22)
            .background(colorResource(id = R.color.grey_f1)))
    }

    /**
     * The mainArticle default is read only when no article is passed. Reading it before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    @Composable
    fun DisplayArticleContent(scope: ColumnScope, article: Article = mainArticle, funcBannerMarketing: () -> Unit, isSecondary: Boolean = false, isCustomArticle: Boolean = false) {
        // This sits in the composable body, so it runs again on every recomposition.
        // requireContext() throws if the fragment is not attached.
        viewModel.loadWallyTagConfig(requireContext(), article.articleContext)

        // check errors
        val articleErrorState = viewModel.articleErrorState.collectAsState()

        // separator for related articles
        if (isSecondary && !displayArticleContentLambda24(articleErrorState)) {
            DisplaySecondaryArticleSeparator()
        }

        // if there is an error for the related article we don't display it
        if (!(displayArticleContentLambda24(articleErrorState) && isSecondary)) {
            // Primary articles always render this block. It is skipped only when the article is
            // secondary and the error check on articleErrorState returns true.
            ArticleEditionImage(article, Modifier
                .padding(start = getDim().dimen_15, top = getDim().dimen_10, end = 0.dp, bottom = getDim().dimen_5)
                .height(getDim().dimen_20))

            ArticleDetailTitle(article)

            ArticleAuthor(Modifier.padding(start = getDim().dimen_15, top = getDim().dimen_15, end = getDim().dimen_15, bottom = 0.dp), article, isSecondary)

            ArticleChapo(article)

            // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
            ArticlePictures(Modifier.padding(start = 0.dp, top = getDim().dimen_20, end = 0.dp, bottom = 0.dp), Modifier.padding(start = getDim().dimen_20, top = getDim().dimen_10, end = getDim().dimen_20, bottom = 0.dp), article, requireActivity() as AppCompatActivity, getAccompanistWebViewClient(), getDidomiManager().getContString(), getDidomiManager().getUltimediaSegments())

            ArticleShareButtons()

            // display the payWall
            if (!isCustomArticle) {
                // The remember keys keep each callback stable. The tracking lambda is rebuilt only
                // when the fragment or article changes, and the click lambda only when
                // funcBannerMarketing changes.
                ArticlePaywall(
                    onPaywallDisplayed = remember(this, article) { { getAnalyticsTracker().trackPaywallView(getPaywallVersion(), article) } },
                    onFunctionClicked = remember(funcBannerMarketing) { { funcBannerMarketing() } }
                )
            }

            // Modifier.align with a horizontal alignment is only available inside ColumnScope, so
            // it is built in with(scope).
            DisplayBodyComposable(scope, funcBannerMarketing, with(scope) { Modifier.align(Alignment.CenterHorizontally) }, article, isSecondary, isCustomArticle, displayArticleContentLambda24(articleErrorState))
        }
    }
}
