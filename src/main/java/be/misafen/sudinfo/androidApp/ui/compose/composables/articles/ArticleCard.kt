/*
 * Renders an article as a clickable white card with a fixed width and a minimum height, and passes
 * the bookmark state from the item view model into the article cell inside it. The cell gets a
 * State object that updates whenever bookmarkState emits.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.articles

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDim
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType
import be.misafen.sudinfo.androidApp.ui.section.viewmodel.ItemViewModel

@Composable
fun ArticleCard(
    article: Article,
    cellType: CellType,
    label: String? = null,
    onClick: () -> Unit,
    itemViewModel: ItemViewModel
) {
    // The start padding comes before the width, so the card takes up dimen_16 plus dimen_218
    // horizontally and the card itself stays dimen_218 wide.
    Card(
        onClick = { onClick() },
        colors = CardDefaults.cardColors(containerColor = Color.White),
        shape = RoundedCornerShape(getDim().dimen_3),
        modifier = Modifier
            .padding(start = getDim().dimen_16)
            .width(getDim().dimen_218)
            .heightIn(min = getDim().dimen_264),
        elevation = CardDefaults.cardElevation(defaultElevation = getDim().dimen_16)
    ) {
        // The State object is passed rather than its current value, and collection pauses while
        // the lifecycle is below STARTED.
        val bookMarkState = itemViewModel.bookMarkState.collectAsStateWithLifecycle()
        ArticleCell(
            article = article,
            cellType = cellType,
            isSaved = bookMarkState
        )
    }
}
