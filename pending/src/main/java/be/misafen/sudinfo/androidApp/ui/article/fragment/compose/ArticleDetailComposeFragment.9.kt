package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import android.os.Bundle
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import be.misafen.library.editorial.analytics.PianoEvent
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.Section
import be.misafen.library.user.entity.OfferContext
import be.misafen.sudinfo.androidApp.domain.enums.BillingProducts
import be.misafen.sudinfo.androidApp.helper.compress
import be.misafen.sudinfo.androidApp.logic.purchases.IInAppPurchase
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.article.viewmodel.ArticleDetailViewModel
import be.misafen.sudinfo.androidApp.ui.subscription.activity.SubscriptionsActivity
import com.google.gson.Gson

class ArticleDetailComposeFragment : BaseFragment(), IInAppPurchase {
    companion object {
        private const val EXTRA_ARTICLE = "EXTRA_ARTICLE"
        private const val EXTRA_SECTION = "EXTRA_SECTION"
        private const val EXTRA_SECONDARY_ARTICLE = "EXTRA_SECONDARY_ARTICLE"
        private const val EXTRA_POSITION = "EXTRA_POSITION"

        fun newInstance(article: Article, isSecondaryArticle: Boolean, section: Section?, position: Int): ArticleDetailComposeFragment {
            return ArticleDetailComposeFragment().apply {
                arguments = Bundle().apply {
                    // The article and section go into the arguments as compressed JSON bytes
                    // rather than as objects. A null section is written as the JSON text "null".
                    putByteArray(EXTRA_ARTICLE, Gson().toJson(article).compress())
                    putByteArray(EXTRA_SECTION, Gson().toJson(section).compress())
                    putBoolean(EXTRA_SECONDARY_ARTICLE, isSecondaryArticle)
                    putInt(EXTRA_POSITION, position)
                }
            }
        }
    }


    private lateinit var viewModel: ArticleDetailViewModel
    lateinit var mainArticle: Article
    private var hasTrackArticleEnd = false
    lateinit var scrollState: ScrollState

    override fun onInAppPurchaseSuccess() {
        // Access is refreshed only for the main article.
        if (!isSecondaryArticle) {
            viewModel.updateUserAccess(mainArticle)
        }
    }

    override fun onInAppPurchaseError() {
    }

    override fun onBillingInitialized() {

    }

    // Sends the article-end event once, when the scroll reaches the bottom
    @Composable
    private fun TrackArticleEnd() {
        // When the content fits on screen, maxValue is 0, so this fires on first composition
        // without any scrolling.
        if (scrollState.value == scrollState.maxValue && !hasTrackArticleEnd) {
            mainArticle.let {
                analyticsTracker.track(
                    PianoEvent.ARTICLE_END,
                    it
                )
            }
            // Set only after tracking, so later recompositions at the bottom send nothing more.
            // This fragment instance sends the event at most once.
            hasTrackArticleEnd = true
        }
    }

    fun getPrice(): String {
        val billingManager = (requireActivity() as BaseActivity).billingManager
        val subscriptionProduct = BillingProducts.START_MONTH.value.lowercase()
        // Uses the first offer's first pricing phase. Returns an empty string when the product or
        // any nullable level is absent.
        return billingManager.giveMeSubscriptionFromProductId(subscriptionProduct)?.subscriptionOfferDetails?.get(0)
            ?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice ?: ""
    }


    fun trackPaywallClick(article: Article) {
        startActivity(
            SubscriptionsActivity.newIntent(
                requireContext(),
                OfferContext.ARTICLE,
                article.url
            )
        )
        analyticsTracker.trackPaywallSelect(paywallVersion, article)
    }


}
