/*
 * Shows a sports-clubs section widget as Compose content inside a list view holder. display asks
 * the inherited view model to refresh, then observes its items and error LiveData. If no Article
 * items are present, it shows a prompt whose button opens a club selection fragment. When
 * selection completes, that fragment is removed and the view model refreshes again. Article and
 * "more" taps start the article or section screens, both built from the widget as a section.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.widget

import android.view.View

import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

import be.misafen.library.core.logger.Logger
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.extensions.displayFragment
import be.misafen.sudinfo.androidApp.extensions.removeFragment
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.compose.composables.widgets.Playlist
import be.misafen.sudinfo.androidApp.ui.compose.composables.widgets.WidgetSportsClubs
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.section.activity.SectionActivity
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.abstract_.AbstractWidgetViewHolder
import be.misafen.sudinfo.androidApp.ui.sports.ClubSelectionFragment

class WidgetSportsClubsViewHolder(itemView: View) : AbstractWidgetViewHolder(itemView) {

    override fun display(fragment: Fragment, sectionItem: SectionItem) {
        super.display(fragment, sectionItem)
        // A refresh is requested on every display call, and its results arrive through the items
        // LiveData observed below.
        viewModel.launchRefresh()

        (itemView as ComposeView).setContent {
            // Data management
            val items = viewModel.items.observeAsState(listOf()).value.filterIsInstance<Article>()
            // The error is read during composition, so handleError runs whenever this content
            // composes while the observed error is non-null.
            val error = viewModel.error.observeAsState()
            error.value?.let { handleError(it) }

            SudInfoTheme {
                // Items are filtered to Article first, so a list holding only other SectionItem
                // types also shows the club prompt instead of the playlist.
                if (items.isEmpty()) {
                    WidgetSportsClubs(::onButtonClick)
                } else {
                    Playlist(
                        widget = widget,
                        articles = items,
                        accentColor = Color.Blue,
                        onMoreClick = this::onMoreClick,
                        onArticleClick = this::onArticleClick,
                        cookie = if (devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)) {
                            // The stage cookie is passed only while the STAGE_EDITORIAL dev flag
                            // is on; otherwise the playlist gets null.
                            userConfig.cookieStage
                        } else {
                            null
                        },
                        parent = this
                    )
                }
            }
        }
    }

    // region Events

    fun onArticleClick(article: Article, position: Int) {
        // The article screen receives the widget converted to a section, the SECTION context and
        // the clicked position.
        fragment.startActivity(
            ArticlesActivity.newIntent(
                fragment.requireContext(),
                ArticleContext.SECTION,
                widget.asSection(),
                null,
                0,
                position
            )
        )
    }

    fun onMoreClick() {
        // Opens the full section screen for this widget.
        activity.startActivity(SectionActivity.newInstance(itemView.context, widget.asSection()))
    }

    fun onButtonClick() {
        // The fragment's completion callback is set before it is displayed.
        val selectionFragment = ClubSelectionFragment.newInstance(null)
        // The selection fragment is removed before the refresh, so the widget reloads with the
        // newly chosen clubs.
        selectionFragment.onSelectionComplete = {
            fragment.removeFragment(selectionFragment)
            viewModel.launchRefresh()
        }
        // The selection fragment is placed in the region_container view of the host fragment.
        fragment.displayFragment(R.id.region_container, selectionFragment)
    }

    // endregion

    // region Viewmodel & updates

    /** On failure call */
    private fun handleError(exception: Exception) {
        // The widget name prefixes the message, so the log shows which section failed.
        Logger.e(widget.name + " ----- section failure", exception)
    }

    // endregion
}
