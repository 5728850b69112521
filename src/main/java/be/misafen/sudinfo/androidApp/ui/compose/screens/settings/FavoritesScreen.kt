/*
 * Shows the user's saved articles, read from the view model's LiveData as Compose state that
 * starts as an empty list. On first composition an effect asks the view model to load the
 * articles. A non-empty list becomes a lazy column of article cells with dividers; an empty one
 * becomes a centred instruction text. Tapping a cell reports its list index to the caller, and its
 * bookmark button asks the view model to remove that article.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.ArticleCell
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyDA
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType
import be.misafen.sudinfo.androidApp.ui.settings.customize.FavoritesViewModel

@Composable
fun FavoritesScreen(
    viewModel: FavoritesViewModel,
    onArticleClick: (Int) -> Unit,
    cookie: String?,
) {

    // Because the initial value is an empty list, the instruction text shows until the LiveData
    // first emits.
    viewModel.articles.observeAsState(initial = listOf()).apply {
        val articles = this
        // This call runs when the screen enters composition, not again on every recomposition of
        // this scope.
        LaunchedEffect(viewModel) {
            // The effect is keyed on the view model, so it runs again only if a different instance
            // is passed in.
            viewModel.setArticles()
        }

        if (articles.value.isNotEmpty())
            LazyColumn(Modifier.background(color = Color.White)) {
                // The index is the position in the current list, so after item 0 is removed, the
                // article that was at 1 reports 0.
                itemsIndexed(articles.value) { index, articleWrapper ->
                    val isNewArticle = remember { mutableStateOf(true) }

                    // The saved flag starts true for every row. With no item key it is remembered
                    // per list position, not per article.
                    ArticleCell(
                        article = articleWrapper,
                        cellType = CellType.ARTICLE_NORMAL,
                        isSaved = isNewArticle,
                        cookie = cookie,
                        onClick = { onArticleClick(index) },
                        onBookmarkClick = { viewModel.removeArticle(articleWrapper) }
                    )
                    // A divider follows every cell, including the last.
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = dim.dimen16),
                        thickness = dim.thickness05,
                        color = greyDA
                    )
                }
            }
        else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.White),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.articlesFavorites_instructions),
                    modifier = Modifier.padding(dim.dimen18),
                    color = Color.Gray,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
