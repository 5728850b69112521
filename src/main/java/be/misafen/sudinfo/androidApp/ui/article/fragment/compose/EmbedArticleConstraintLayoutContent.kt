package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.EmbedPaywall
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyF1
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import kotlinx.coroutines.channels.Channel

/**
 * Content of the embedded-article ConstraintLayout: the article body, a gradient overlay on top of
 * it, and the paywall at the bottom.
 */
internal class EmbedArticleConstraintLayoutContent
constructor(private val contentTracker: MutableState<Unit>, private val compositionSource: Ref<CompositionSource?>, private val scope: ConstraintLayoutScope, private val channel: Channel<RawConstraintSet>, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val fragment: ArticleDetailComposeFragment, private val article: Article) {
    @Composable
    fun invoke() {
// keep tracking recompositions of content
    contentTracker.value = Unit
// if needed keep track of CompositionSource, inferred as Content while it is still unknown
    if (compositionSource.value === CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }

// _______real content emitted in each recomposition_______

    scope.reset()

    // The scope is reset just above, so createRefs hands back the same references on every
    // recomposition instead of new ones.
    with(scope) {
        val (paywallRef, _, gradientRef) = createRefs()
        // The third argument is true only when the embedded article is not free access.
        fragment.WebViewBodyComposable(article, true, !article.freeAccess)
        // Emitted after the body so the gradient covers it. It fades from transparent to greyF1
        // over the first 400 pixels.
        Spacer(
                Modifier.constrainAs(gradientRef, EmbedArticleFullSizeConstraints)
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .background(Brush.verticalGradient(listOf(Color.Transparent, greyF1), endY = 400f)),
        )
        // Remembered so EmbedPaywall gets the same callback instance while the fragment and
        // article are unchanged.
        val onPaywallClick = remember(fragment, article) { EmbedArticlePaywallClick(fragment, article) }
        // Emitted last so it draws above the gradient.
        EmbedPaywall(
                Modifier.padding(bottom = dim.dimen_15).constrainAs(paywallRef, EmbedArticleCenterConstraints),
                article,
                fragment.getPrice(),
                onPaywallClick,
        )
    }

// _______side effect direclty after content emitted_______

    SideEffect(
            remember(scope, channel) {
                // Runs after every successful composition and snapshots the constraints just
                // built.
                EmbedArticleSideEffect(
                        scope = scope,
                        start = start,
                        end = end,
                        channel = channel,
                )
            },
    )

    }
    }
