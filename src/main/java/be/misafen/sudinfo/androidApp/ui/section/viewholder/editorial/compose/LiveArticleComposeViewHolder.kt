/*
 * Shows an Article section item as a LiveArticle composable inside the holder's ComposeView,
 * wrapped in SudInfoTheme. The stage cookie is passed only when a dev flag is on, and this holder
 * has no view model or bookmark handling.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.compose

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.user.entity.UserConfig
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.LiveArticle
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractSectionItemViewHolder
import org.kodein.di.instance

class LiveArticleComposeViewHolder(itemView: View) : AbstractSectionItemViewHolder(itemView, "") {

    private val devFlagsManager: DevFlagsManager by instance()
    private val userConfig: UserConfig by instance()

    override fun display(fragment: Fragment, sectionItem: SectionItem) {
        // If itemView is not a ComposeView, setContent is skipped and nothing is drawn.
        val composeView = itemView as? ComposeView
        // Callers must pass an Article; any other SectionItem makes this cast throw
        // ClassCastException.
        val article = sectionItem as Article
        composeView?.setContent {
            SudInfoTheme {
                LiveArticle(
                    article = article,
                    cookie =
                    if (devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)) {
                        userConfig.cookieStage
                    } else null
                )
            }
        }
    }
}
