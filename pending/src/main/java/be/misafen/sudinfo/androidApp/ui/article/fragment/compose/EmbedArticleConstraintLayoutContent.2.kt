/*
 * Builds the ConstraintLayout content for an embedded article each time it is invoked from
 * composition. It writes the shared tracker, clears the scope, creates fresh references, then
 * emits the article web view, a full-size gradient backdrop and the paywall. Afterwards it
 * compares the scope's helper hash with the value taken before the reset. When the two differ, it
 * schedules onHelpersChanged to run once the composition is applied.
 */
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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.EmbedPaywall
import be.misafen.sudinfo.androidApp.ui.compose.theme.GreyF1
import be.misafen.sudinfo.androidApp.ui.compose.theme.Dim

/**
 * constraint layout content for an embedded article
 */
class EmbedArticleConstraintLayoutContent(
        private val contentTracker: MutableState<Unit>,
        private val scope: ConstraintLayoutScope,
        private val onHelpersChanged: () -> Unit,
        private val fragment: ArticleDetailComposeFragment,
        private val article: Article
) {
    @Composable
    operator fun invoke() {
        // Runs on every invocation, so whoever reads contentTracker sees a write each time this
        // content is composed.
        contentTracker.value = Unit
        val constraintLayoutScope = scope
        val helpersHashCode = constraintLayoutScope.helpersHashCode
        // Drops the references and constraints from the previous pass, so that createRefs starts
        // from an empty scope.
        constraintLayoutScope.reset()
        with(constraintLayoutScope) {
            // Destructuring calls createRefs once and yields three distinct references, which are
            // used by the constrainAs calls below.
            val (paywall, articleView, background) = constraintLayoutScope.createRefs()
            val mainArticle = fragment.mainArticle
            // Article
            fragment.WebViewBodyComposable(
                    mainArticle = article,
                    showFullContentInWebView = true,
                    isFree = article.freeAccess
            )
            // Background
            Spacer(Modifier
                    .constrainAs(background) { }
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(
                            brush = Brush.verticalGradient(
                                    colors = listOf(Color.Transparent, GreyF1),
                                    startY = 0f,
                                    endY = 400f
                            )
                    ))
            // Paywall
            Modifier.padding(bottom = Dim.dimen_15)
                    .constrainAs(paywall) {}
                    .let { modifier ->
                        EmbedPaywall(
                                modifier = modifier,
                                article = article,
                                price = fragment.price,
                                onEmbedActionClick = remember(fragment, article) {
                                    {
                                        // Each click calls
                                        // ArticleDetailComposeFragmentEmbedArticleAction with the
                                        // fragment and article captured in the remembered lambda.
                                        // The lambda is rebuilt only when fragment or article
                                        // changes, so EmbedPaywall otherwise receives the same
                                        // callback instance.
                                        ArticleDetailComposeFragmentEmbedArticleAction(
                                                fragment,
                                                article
                                        )
                                    }
                                }
                        )
                    }
        }
        // With an unchanged hash nothing is scheduled. Otherwise SideEffect defers
        // onHelpersChanged until after the composition commits, so the callback never runs in the
        // middle of composing.
        if (constraintLayoutScope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
