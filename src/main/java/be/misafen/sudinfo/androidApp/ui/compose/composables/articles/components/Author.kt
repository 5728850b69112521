/*
 * Draws an article's author block only when the article has exactly one author: a circular
 * thumbnail on the left, a thin vertical divider after it, and the formatted author names after
 * the divider. The three pieces are chained left to right by constraint references, each one's
 * start anchored to the previous one's end. With no authors or several, nothing is emitted.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.AuthorThumbnail
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.AuthorThumbnailDivider
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.FormatAuthor
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyDA
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions

@Composable
fun ArticleAuthor(
    modifier: Modifier = Modifier,
    article: Article,
    isSecondaryArticle: Boolean,
) {
    // Keeps one entry per author in order, nulls included, so the size counts authors rather than
    // non-null names.
    val authors = mutableListOf<String?>()
    article.authors.forEach { author ->
        authors.add(author.name)
    }

    if (authors.isNotEmpty()) {
        // The thumbnail layout is only shown for a single author
        if (authors.size == 1) {
            ConstraintLayout(modifier = modifier) {
                val (thumbnail, divider, names) = createRefs()

                val authorThumbnailModifier = Modifier
                    .size(dim.dimen40)
                    .clip(CircleShape)
                    .constrainAs(thumbnail) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }

                AuthorThumbnail(article, authorThumbnailModifier)

                val dividerModifier = Modifier
                    .width(dim.dimen1)
                    .constrainAs(divider) {
                        top.linkTo(parent.top, margin = dimensions.dimen3)
                        start.linkTo(thumbnail.end, margin = dimensions.dimen10)
                        bottom.linkTo(parent.bottom, margin = dimensions.dimen2)
                        // The divider stretches between its top and bottom anchors, so its height
                        // follows the parent minus both margins.
                        height = Dimension.fillToConstraints
                    }

                AuthorThumbnailDivider(article, color = greyDA, dividerModifier)

                val authorTextsModifier = Modifier
                    .constrainAs(names) {
                        top.linkTo(parent.top)
                        start.linkTo(divider.end, margin = dimensions.dimen10)
                    }

                // Null names are dropped only here, so a lone author with a null name still gets a
                // thumbnail and divider but an empty name list.
                FormatAuthor(article, authors.filterNotNull(), authorTextsModifier, isSecondaryArticle)
            }
        }
    }
}
