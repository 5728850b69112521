/*
 * Builds the content of a ConstraintLayout for an article screen: a vertically scrolling column
 * pinned to the top and, for users without access, a marketing banner pinned to the bottom. The
 * banner reports its measured height into marketingBannerHeight, and the column reads that value
 * as bottom padding so its last part can scroll clear of the banner. Each call writes
 * contentTracker, resets the scope and recreates the references. It then compares the scope's
 * helper hash from before and after to decide whether onHelpersChanged must run.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import be.misafen.library.user.entity.OfferContext
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.ArticleMarketingBanner
import be.misafen.sudinfo.androidApp.ui.subscription.activity.SubscriptionsActivity

/**
 * Composable function that represents the main [androidx.constraintlayout.compose.ConstraintLayout]
 * content of [ArticleDetailComposeFragment].
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val fragment: ArticleDetailComposeFragment,
    private val embeddedContent: State<Boolean>,
    private val localDensity: Density,
    private val marketingBannerHeight: MutableState<Dp>,
    private val funcBannerMarketing: () -> Unit,
    private val userHasAccess: State<Boolean>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Captured before the reset so it can be compared with the hash after the content is
        // rebuilt; a difference means the helpers changed since the previous pass.
        val helpersHashCode = scope.helpersHashCode
        // Starts the scope over, so createRefs below works from a clean state instead of adding to
        // the references of the previous composition.
        scope.reset()
        with(scope) {
            val (content, articleMarketingBanner) = scope.createRefs()
            Column(
                modifier =
                Modifier
                    // Leave room at the bottom for the marketing banner
                    .padding(bottom = marketingBannerHeight.value)

                    .verticalScroll(
                        state = fragment.scrollState
                    )

                    .constrainAs(content) {
                        // Only the top is constrained; the column's height follows its content
                        // inside the scroll viewport.
                        top.linkTo(parent.top)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                fragment.DisplayArticleContent(
                    scope = this@Column,
                    article = fragment.mainArticle,
                    funcBannerMarketing = funcBannerMarketing,
                    isSecondary = fragment.isSecondaryArticle
                )
            }

            // Marketing banner
            if (!userHasAccess.value) {
                // The price is fetched only on this branch, because the banner is composed only
                // for users without access.
                val price = fragment.getPrice()
                val embedded = embeddedContent.value
                // Remembered per density so recompositions reuse one callback; it converts the
                // banner's pixel height to Dp (168 px at density 2.0 gives 84.dp) and stores it
                // for the column's bottom padding.
                val onPositioned = remember(localDensity) {
                    { it: LayoutCoordinates ->
                        marketingBannerHeight.value = with(localDensity) { it.size.height.toDp() }
                    }
                }
                // hasAccess is always false here because of the enclosing check.
                ArticleMarketingBanner(
                    price = price,
                    hasAccess = userHasAccess.value,
                    modifier = Modifier
                        .onGloballyPositioned(onPositioned)
                        .constrainAs(articleMarketingBanner) {
                            // Anchored to the parent's bottom, over the strip the column leaves
                            // empty through its padding.
                            bottom.linkTo(parent.bottom)
                        },
                    onClick = remember(fragment) {
                        {
                            // Opens the subscription screen with the article offer context and
                            // this article's URL, then records the paywall selection with the
                            // current paywall version.
                            val context = fragment.requireContext()
                            fragment.startActivity(
                                SubscriptionsActivity.newIntent(
                                    context,
                                    OfferContext.ARTICLE,
                                    fragment.mainArticle.url
                                )
                            )

                            // Track the paywall selection
                            fragment.analyticsTracker.trackPaywallSelect(
                                fragment.getPaywallVersion(),
                                fragment.mainArticle
                            )
                        }
                    }
                )
            }
        }

        // When building the refs changed the helper hash, onHelpersChanged is run as a SideEffect,
        // after this composition is applied rather than during it.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
