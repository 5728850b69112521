/*
 * Renders a section widget as a Compose article playlist inside the item's ComposeView and routes
 * taps either to the full section or to an article. display first lets the base class handle the
 * item. It then sets Compose content that observes the inherited viewModel's items and error
 * LiveData, requests a refresh and draws Playlist once articles exist. The click handlers read the
 * inherited fragment, widget and activity. Because of this, they are only meaningful after display
 * has run.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.widget

import android.view.View

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import be.misafen.library.core.logger.Logger
import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.sudinfo.androidApp.extensions.toComposeColor
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.article.helper.ExtUrlHelper
import be.misafen.sudinfo.androidApp.ui.compose.composables.widgets.Playlist
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.section.activity.SectionActivity
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionFragment
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.abstract_.AbstractWidgetViewHolder

class WidgetViewHolder(
    itemView: View
) : AbstractWidgetViewHolder(itemView) {

    override fun display(fragment: Fragment, sectionItem: SectionItem) {
        // Content is set only when itemView is a ComposeView; any other view type is left
        // untouched.
        super.display(fragment, sectionItem)

        (itemView as? ComposeView)?.setContent {
            // Both states start as null and stay null until the LiveData emits, so the first
            // composition sees no items and no error.
            val viewModelData = viewModel.items.observeAsState(null)
            val error = viewModel.error.observeAsState(null)
            if (error.value != null) {
                Logger.e("section failure", error.value)
            }

            // Remembered state keeps the last non-empty article list across recompositions, so a
            // later null or empty emission does not blank a playlist that is already shown.
            val articles = remember { mutableStateOf<List<Article>>(emptyList()) }
            viewModel.launchRefresh(CachePolicy.AUTO)

            val sectionItems: List<SectionItem>? = viewModelData.value
            if (sectionItems != null && sectionItems.isNotEmpty()) {
                // Only Article entries are kept. For example, five section items of which two are
                // articles give a two-article playlist.
                articles.value = sectionItems.filterIsInstance<Article>()
            }

            // Nothing is drawn until at least one article is available.
            if (articles.value.isNotEmpty()) {
                SudInfoTheme {
                    // The accent color comes from the widget's color option and falls back to
                    // Color.Blue when that option is null; the cookie is sent only with the
                    // STAGE_EDITORIAL flag on.
                    Playlist(
                        widget = widget,
                        articles = articles.value,
                        accentColor = widget.options.color?.toComposeColor() ?: Color.Blue,
                        cookie = if (devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)) {
                            userConfig.cookieStage
                        } else {
                            null
                        },
                        onMoreClick = ::onMoreClick,
                        onArticleClick = ::onArticleClick,
                        parent = this
                    )
                }
            }
        }
    }

    /**
     * Opens the whole section built from this widget, using the root view's context to create the
     * intent.
     */
    private fun onMoreClick() {
        val intent = SectionActivity.newInstance(
            itemView.rootView.context,
            widget.asSection()
        )
        activity.startActivity(intent)
    }

    /**
     * When the host is a SectionFragment, it is marked as opening an article detail and its
     * refresh view is stopped; other fragment types skip this step.
     */
    private fun onArticleClick(article: Article, pos: Int) {
        (fragment as? SectionFragment)?.let {
            it.updateOpenViewDetailArticle(true)
            it.stopRefreshView()
        }

        // A non-empty extUrl is first handed to ExtUrlHelper with webview handling off. If the
        // helper returns true, the tap is considered handled and no article screen opens.
        if (article.extUrl.isNotEmpty()) {
            val requestedOrientation = fragment.requireContext().let {
                ExtUrlHelper.launchExtUrl(
                    context = it,
                    url = article.extUrl,
                    section = widget.asSection(),
                    urlsMediator = urlsMediator,
                    editorialManager = editorialManager,
                    lifecycleScope = fragment.lifecycleScope,
                    handleWebview = false
                )
            }
            if (requestedOrientation) {
                return
            }
        }

        // Otherwise opens ArticlesActivity in the SECTION context for this widget's section, with
        // pos marking the tapped article.
        val intent = fragment.requireContext().let {
            ArticlesActivity.newIntent(
                it,
                ArticleContext.SECTION,
                widget.asSection(),
                null,
                0,
                pos
            )
        }
        fragment.startActivity(intent)
    }
}
