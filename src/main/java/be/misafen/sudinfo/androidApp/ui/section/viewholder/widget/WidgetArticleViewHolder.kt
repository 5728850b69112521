/*
 * Renders a section widget inside a list row by filling the row's ComposeView with a title and the
 * widget's first article. display must run first: it stores the widget, fragment and activity,
 * builds a WidgetViewModel, and sets Compose content that observes the view model's items and
 * starts a refresh. DisplayArticle draws that article with bookmark state from the inherited item
 * view model. Both the title and the article cell send clicks to onWidgetClick, which opens
 * ArticlesActivity with the widget as a section.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.widget

import android.app.Activity
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.editorial.ArticlesStorageManager
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.editorial.entity.Widget
import be.misafen.library.user.entity.UserConfig
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.compose.composables.WidgetTitle
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.ArticleCell
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyDA
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionFragment
import be.misafen.sudinfo.androidApp.ui.section.fragment.WidgetViewModel
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractSectionItemViewHolder
import org.kodein.di.instance

class WidgetArticleViewHolder(itemView: View) : AbstractSectionItemViewHolder(itemView) {

    private val storageManager: ArticlesStorageManager by instance()
    /**
     * Together with userConfig, this decides which cookie stage, if any, is given to the article
     * cell.
     */
    private val devFlagsManager: DevFlagsManager by instance()
    private val userConfig: UserConfig by instance()

    /**
     * These four are set only in display; onWidgetClick reads activity, fragment and widget, so
     * calling it before display throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity
    private lateinit var fragment: Fragment

    private lateinit var viewModel: WidgetViewModel
    private lateinit var widget: Widget

    override fun display(fragment: Fragment, sectionItem: SectionItem) {
        // When the item is not a Widget, the method returns early and leaves the row's earlier
        // content and fields as they were.
        this.widget = (sectionItem as? Widget) ?: return
        // The cast throws ClassCastException if this holder is bound from any fragment that is not
        // a SectionFragment.
        this.fragment = (fragment as SectionFragment)
        this.activity = fragment.requireActivity()

        // A new view model is built on every bind, so the LaunchedEffect keyed on it runs again
        // and refreshes the data each time the row is rebound.
        viewModel = WidgetViewModel(activity, widget)

        // The item view must be a ComposeView; setContent replaces whatever composition an earlier
        // bind left.
        return (itemView as ComposeView).setContent {
            val itemList = viewModel.items.observeAsState()

            LaunchedEffect(viewModel) {
                viewModel.launchRefresh()
            }

            SudInfoTheme {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(greyDA),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    WidgetTitle(
                        title = widget.name,
                        color = Color.Blue,
                        style = appTypo.widgetTitle,
                        showIcon = false,
                        onClick = ::onWidgetClick,
                        modifier = Modifier.padding(end = dim.dimen_7)
                    )

                    // Drops every non-Article item, and is null until the view model has published
                    // items.
                    val articles = itemList.value?.filterIsInstance<Article>()

                    // Only the first article is shown; with no articles, the column holds just the
                    // title.
                    if(!articles.isNullOrEmpty()){
                        DisplayArticle(articles.first())
                    }
                }
            }
        }
    }

    @Composable
    fun DisplayArticle(article: Article){

        val itemViewModel = this.itemViewModel
        // With no item view model, a remembered false state is used, so the cell shows as not
        // bookmarked.
        val bookmarkState = itemViewModel?.bookMarkState?.collectAsStateWithLifecycle() ?: remember {
            mutableStateOf(false)
        }

        val articleCellViewType = CellType.ARTICLE_NORMAL

        // When the STAGE_EDITORIAL dev flag is on, the user's cookie stage goes to the cell;
        // otherwise null is passed.
        val stage = if(devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)) {
            userConfig.cookieStage
        } else {
            null
        }

        // Keyed on the holder, so recompositions reuse the same function reference.
        val onCellClickCallback = remember(this) { ::onWidgetClick }

        // Keyed on the holder and the article, so the callback is rebuilt when the article
        // changes; the isBookmarked argument is not read.
        val onBookmarkClickCallback = remember(this, article) {
            { isBookmarked: Boolean ->
                itemViewModel?.manageBookMark(article) {
                    // These tracking calls are handed to manageBookMark as its callback, so that
                    // method decides when they run.
                    airshipTrackScreenBookmarked(article.freeAccess)
                    sendAirshipSendCustomEvents(article)
                }

                // Makes the lambda return Unit, which matches the (Boolean) -> Unit type the cell
                // expects.
                Unit
            }
        }

        ArticleCell(
            article = article,
            cellType = articleCellViewType,
            isSaved = bookmarkState,
            cookie = stage,
            onClick = onCellClickCallback,
            onBookmarkClick = onBookmarkClickCallback
        )
    }

    fun onWidgetClick() {
        val context = fragment.requireContext()
        // The widget is converted to a section and opened in the SECTION article context.
        val intent = ArticlesActivity.newIntent(context, ArticleContext.SECTION, widget.asSection(), null, 0, 0)
        activity.startActivity(intent)
    }

}
