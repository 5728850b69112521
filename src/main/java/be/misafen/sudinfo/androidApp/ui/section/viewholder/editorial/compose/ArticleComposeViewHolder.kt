/*
 * Shows an Article section item as a Compose ArticleCell inside the holder's ComposeView, with
 * bookmark state taken from the item view model. display first sets up the view model for the
 * article id and calls isSaved with the article. It then sets content that collects bookMarkState
 * with lifecycle awareness and passes the facet colour and an optional stage cookie. Bookmark
 * clicks go back through the view model to the tracking calls.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.compose

import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.facets.entity.Facet
import be.misafen.library.user.entity.UserConfig
import be.misafen.sudinfo.androidApp.extensions.toComposeColor
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.ArticleCell
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractSectionItemViewHolder
import org.kodein.di.DIAware
import org.kodein.di.instance

open class ArticleComposeViewHolder(
    itemView: View,
    private val cellType: CellType,
    val facet: Facet?
) : AbstractSectionItemViewHolder(itemView), DIAware {

    /**
     * Both are Kodein delegates, resolved from the holder's DI container when first read.
     */
    private val devFlagsManager: DevFlagsManager by instance()
    private val userConfig: UserConfig by instance()

    override fun display(
        fragment: Fragment,
        sectionItem: SectionItem
    ) {
        // Any other SectionItem type is ignored, and the ComposeView keeps whatever content it
        // had.
        if (sectionItem is Article) {
            // Must run before setContent, because the composable reads itemViewModel with !!; if
            // it were still null, composition would throw.
            instantiateItemViewModel(sectionItem.id)
            this.itemViewModel?.isSaved(sectionItem)
            // If itemView is not a ComposeView, nothing is rendered, but the view model calls
            // above have still run.
            val composeView = itemView as? ComposeView
            composeView?.setContent {
                val state =
                    itemViewModel!!.bookMarkState.collectAsStateWithLifecycle()
                SudInfoTheme {
                    // Falls back to Color.Blue when there is no facet or the facet has no
                    // primaryColor.
                    val color = facet?.primaryColor?.let { color -> color.toComposeColor() } ?: Color.Blue
                    // The cookie is sent only while the STAGE_EDITORIAL dev flag is enabled;
                    // otherwise the cell gets null.
                    val stage =
                        if (devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)) {
                            userConfig.cookieStage
                            } else null
                    ArticleCell(
                        article = sectionItem,
                        cellType = cellType,
                        facetPrimaryColor = color,
                        isSaved = state,
                        cookie = stage,
                        onBookmarkClick = { _ ->
                            itemViewModel?.manageBookMark(sectionItem) {
                                // These tracking calls run inside the lambda given to
                                // manageBookMark, so that method decides whether and when they
                                // fire.
                                airshipTrackScreenBookmarked(sectionItem.freeAccess)
                                sendAirshipSendCustomEvents(sectionItem)
                            }
                        }
                    )
                }
            }
        }
    }

}
