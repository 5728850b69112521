/*
 * Renders a section widget as Compose content inside a ComposeView row, showing up to four
 * articles under a coloured title and above a divider. display calls the base display first, then
 * sets content that reads the inherited viewModel, itemViewModel, widget, fragment,
 * devFlagsManager and userConfig members. The content recomposes when the items or error LiveData
 * change and when the bookmark flow emits. The title opens SectionActivity for the widget's
 * section. Each article after the lead opens ArticlesActivity at its position in the filtered
 * list.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.widget

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import be.misafen.library.core.logger.Logger
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.facets.FacetsManager
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.androidApp.extensions.toComposeColor
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.compose.composables.WidgetTitle
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.ArticleCell
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.section.activity.SectionActivity
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.abstract_.AbstractWidgetViewHolder
import org.kodein.di.instance

/**
 * When facet is null, the colours fall back to the FacetsManager's current facet.
 */
class WidgetEventViewHolder(itemView: View, val facet: Facet?) : AbstractWidgetViewHolder(itemView) {

    /**
     * Resolved through the Kodein instance delegate the first time it is read.
     */
    private val facetManager: FacetsManager by instance()

    override fun display(fragment: Fragment, sectionItem: SectionItem) {
        // Runs before setContent, whose lambda reads the members this class inherits.
        super.display(fragment, sectionItem)
        (itemView as ComposeView).setContent {
            // Starts as an empty list, so nothing is drawn until the first items arrive.
            val list by viewModel.items.observeAsState(emptyList())
            val exception by viewModel.error.observeAsState(null)
            // The !! throws if itemViewModel is still null when the content first composes.
            val bookmarks = itemViewModel!!.bookMarkState.collectAsStateWithLifecycle()
            val facetColor = facet?.primaryColor ?: facetManager.currentFacet.primaryColor
            val color = facetColor.toComposeColor()

            // Called during composition, so the error is logged again on every recomposition while
            // it stays non-null.
            exception?.let { handleError(it) }
            if (list.isNotEmpty()) {
                // take(4) is applied before the filter, so only the first four items are
                // considered. For example, an Article, a non-Article item and then two Articles
                // give three articles: one large and two normal.
                val articleList = list.take(4).filterIsInstance<Article>().toMutableList()
                // If none of the first four items is an Article, the widget renders nothing at
                // all, not even its title.
                if (articleList.isEmpty()) return@setContent
                SudInfoTheme {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Tapping the title calls onMoreClick.
                        WidgetTitle(
                            title = widget.name,
                            color = color,
                            style = appTypo.widgetTitle,
                            onClick = this@WidgetEventViewHolder::onMoreClick,
                            modifier = Modifier.padding(top = dim.dimen_20)
                        )
                        // Lead article shown large, the following ones as normal cells
                        ArticleCell(
                            article = articleList[0],
                            cellType = CellType.ARTICLE_LARGE,
                            facetPrimaryColor = color,
                            isSaved = bookmarks,
                            cookie = if (devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)) userConfig.cookieStage else null,
                        )
                        // The index counts from the second article, so one is added to give
                        // the article's position in the list.
                        articleList.drop(1).take(3).forEachIndexed { index, article ->
                            val c = (facet?.primaryColor ?: facetManager.currentFacet.primaryColor).toComposeColor()
                            ArticleCell(
                                article = article,
                                cellType = CellType.ARTICLE_NORMAL,
                                facetPrimaryColor = c,
                                isSaved = bookmarks,
                                cookie = if (devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)) userConfig.cookieStage else null,
                                onClick = { onArticleClick(index + 1) },
                            )
                        }
                        // Closes the widget with a facet-coloured rule, 2 units thick.
                        HorizontalDivider(
                            modifier = Modifier
                                .padding(start = dim.dimen_16, top = dim.dimen_30)
                                .padding(bottom = dim.dimen_16),
                            thickness = dim.dimen_2,
                            color = color
                        )
                    }
                }
            }
        }
    }

    /**
     * The widget name in the message shows which section failed to load.
     */
    private fun handleError(exception: Exception) {
        Logger.e("${widget.name} ----- section failure", exception)
    }

    /**
     * Opens the article pager in SECTION context for the widget's section. position picks the
     * starting article: 1 for the first normal cell, up to 3 for the last.
     */
    private fun onArticleClick(position: Int) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        fragment.requireContext().let { context ->
            fragment.startActivity(
                ArticlesActivity.newIntent(
                    context,
                    ArticleContext.SECTION,
                    widget.asSection(),
                    null,
                    0,
                    position,
                )
            )
        }
    }

    private fun onMoreClick() {
        // Uses the row view's context, whereas onArticleClick uses the fragment's context.
        val context = itemView.context
        val intent = SectionActivity.newInstance(
            context = context,
            section = widget.asSection()
        )
        // Launched through the fragment rather than the context, as onArticleClick does.
        fragment.startActivity(intent)
    }
}
