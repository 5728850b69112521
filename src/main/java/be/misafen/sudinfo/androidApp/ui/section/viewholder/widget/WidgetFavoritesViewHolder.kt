/*
 * Renders the favorites widget cell with Compose. After the base display has run, it shows an
 * empty-state widget when no favorites are stored, or otherwise a playlist of every stored
 * article. Tapping the playlist's more action opens the favorites list screen. Tapping an article
 * opens the article reader in the favorites context, handing over the tapped position.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.widget

import android.view.View

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

import be.misafen.library.editorial.ArticlesStorageManager
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.compose.composables.widgets.FavoritesWidget
import be.misafen.sudinfo.androidApp.ui.compose.composables.widgets.Playlist
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.abstract_.AbstractWidgetViewHolder
import be.misafen.sudinfo.androidApp.ui.settings.customize.FavoritesArticlesActivity

import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.android.closestDI

internal open class WidgetFavoritesViewHolder(
    itemView: View
) : AbstractWidgetViewHolder(itemView), DIAware {

    // DI
    override val di by closestDI(itemView.context)
    /**
     * Source of favorited articles; both the emptiness check and the playlist contents are read
     * from it while the content composes.
     */
    private val articlesStorageManager: ArticlesStorageManager by instance()

    override fun display(fragment: Fragment, sectionItem: SectionItem) {
        // Runs the base setup first, because the composable below reads widget, devFlagsManager
        // and userConfig, none of which are declared in this class.
        super.display(fragment, sectionItem)

        // Widget view holder content
        (itemView as ComposeView).setContent {
            SudInfoTheme {
                if (articlesStorageManager.isEmpty()) {
                    FavoritesWidget()
                } else {
                    Playlist(
                        widget = widget,
                        articles = articlesStorageManager.loadAll(),
                        onMoreClick = ::onMoreClick,
                        onArticleClick = ::onArticleClick,
                        cookie = if (devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)) {
                            userConfig.cookieStage
                        } else {
                            null
                        },
                        accentColor = Color.Blue,
                        parent = this
                    )
                }
            }
        }
    }

    /**
     * Builds the intent from the item view's context but launches it from activity.
     */
    private fun onMoreClick() {
        activity.startActivity(
            FavoritesArticlesActivity.newIntent(itemView.context)
        )
    }

    /**
     * Opens the reader with the FAVORITES context, forwarding the position received from the
     * playlist unchanged as the last argument.
     */
    private fun onArticleClick(article: Article, position: Int) {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the tap happens.
        val context = fragment.requireContext()

        // opens article activity
        fragment.startActivity(
            ArticlesActivity.newIntent(
                context,
                ArticleContext.FAVORITES,
                null,
                null,
                0,
                position
            )
        )
    }
}
