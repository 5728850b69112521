/*
 * Builds the ConstraintLayout content for the article detail screen. It shows a vertically
 * scrolling column with the main article and, while the user has no access, a marketing banner.
 * The banner reports its rendered height into marketingBannerHeight, and that value becomes the
 * column's bottom padding. After each successful composition, a remembered ConstrainedSetUpdate
 * snapshots the scope's constraints. The first snapshot goes into both start and end; later
 * snapshots are sent to the channel.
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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.ArticleMarketingBanner
import kotlinx.coroutines.channels.Channel

/**
 * constraint layout manager for marketing banner
 *
 */
internal class UIComposableConstraintLayout(
        private val contentTracker: MutableState<Unit>,
        private val compositionSource: Ref<CompositionSource>,
        private val scope: ConstraintLayoutScope,
        private val channel: Channel<RawConstraintSet>,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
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
        // Only Unknown is overwritten, so a source that was already set is kept and the first run
        // marks the origin as Content.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        val constraintLayoutScope = scope
        constraintLayoutScope.reset()
        with(constraintLayoutScope) {
            val (articleView, bannerMarketingView) = constraintLayoutScope.createRefs()
            // The bottom padding reserves the banner's last reported height. It changes whenever
            // the banner reports a new non-zero height.
            Column(modifier = Modifier
                    .padding(
                            bottom =
                            marketingBannerHeight.value
                    )
                    .verticalScroll(fragment.scrollState)
                    .constrainAs(articleView) {},
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                val mainArticle = fragment.mainArticle
                // Passing the column scope lets DisplayArticleContent emit its items directly into
                // this column.
                fragment.DisplayArticleContent(
                        scope = this,
                        article = mainArticle,
                        funcBannerMarketing = funcBannerMarketing,
                        isSecondary = fragment.isSecondaryArticle
                )
            }
            // Marketing banner
            if (!userHasAccess.value) {
                // Composed only while userHasAccess is false, so the hasAccess argument passed
                // here is always false.
                ArticleMarketingBanner(price = fragment.getPrice(),
                        hasAccess = userHasAccess.value,
                        modifier = Modifier // height capture
                                .onGloballyPositioned(remember(localDensity) {
                                    { coordinates ->
                                        if (coordinates.size.height != 0)
                                            // Converts pixels to dp; for example, 300 px at
                                            // density 2.0 gives 150.dp. A zero height is skipped,
                                            // so a layout pass reporting an empty size does not
                                            // collapse the padding. The callback is re-created
                                            // only when localDensity changes.
                                            marketingBannerHeight.value =
                                                    (coordinates.size.height * (1 / localDensity.density)).dp
                                    }
                                })
                                .constrainAs(bannerMarketingView) {},
                        onClick = remember(fragment) { { fragment.trackPaywallClick(fragment.mainArticle) } })
            }
        }
        // Keyed on the scope and channel, so the same ConstrainedSetUpdate instance runs after
        // every successful composition. trySend does not suspend, so this never blocks the apply
        // phase.
        SideEffect(remember(constraintLayoutScope, channel) {
            ConstrainedSetUpdate(
                    constraintLayoutScope,
                    start,
                    end,
                    channel
            )
        })
    }
}
