/*
 * Renders one article as a list cell whose layout and look depend on its CellType. ArticleCell
 * picks the image ratio, padding, pictogram size, title and tag styles and title line limits
 * through the private per-type helpers below. It then places the title, image, video pictogram,
 * tag, enrichment icons, date, bookmark button and embedded article titles inside a
 * ConstraintLayout. The constraint set for that layout is chosen from the cell type and from
 * whether the article has media enrichments or embedded articles.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.articles

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.androidApp.ui.compose.composables.ArticleCellTitle
import be.misafen.sudinfo.androidApp.ui.compose.composables.ArticleEmbedArticlesTitles
import be.misafen.sudinfo.androidApp.ui.compose.composables.BookmarkButton
import be.misafen.sudinfo.androidApp.ui.compose.composables.getConstraintSet
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.ArticleMediaEnrichment
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.EditorialImage
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.VideoPictogram
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.getCorrectImage
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.utils.isSmallDevice
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType.ARTICLE_CIBLE_TOP
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType.ARTICLE_LARGE
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType.ARTICLE_NORMAL
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType.WIDGET_PLAYLIST
import be.misafen.sudinfo.androidApp.utils.isPackageLayoutVideo
import unnamed.ArticleDate
import unnamed.ArticleTag

/**
 * Passed as max to ArticleMediaEnrichment for every cell type.
 */
private const val MAX_ENRICHMENT_ICON = 4

@Composable
fun ArticleCell(
    article: Article,
    cellType: CellType,
    facetPrimaryColor: Color = Color.Blue,
    isSaved: State<Boolean>,
    cookie: String? = null,
    onClick: (() -> Unit)? = null,
    onBookmarkClick: ((Boolean) -> Unit)? = null,
) {
    // The two booleans let the constraint set differ when either list is empty, so the placement
    // of other children can change with article content.
    val constraintSet = getConstraintSet(
        cellType,
        article.mediaEnrichments.isNotEmpty(),
        article.articles.isNotEmpty(),
    )
    val imageRatio = getImageRatio(cellType)
    val cellPadding = getCellPadding(cellType)
    val pictSize = getPictSize(cellType)
    val maxLines = getMaxLines(cellType)
    val minLines = getMinLines(cellType)
    // The clickable modifier is added only when onClick is non-null. It comes before padding, so
    // the clickable area includes the padding.
    val cellModifier = Modifier
        .then(onClick?.let { Modifier.clickable { it() } } ?: Modifier)
        .fillMaxWidth()
        .padding(cellPadding)
    ConstraintLayout(
        constraintSet,
        cellModifier
    ) {
        ArticleCellTitle(
            article = article,
            style = getTitleStyle(cellType),
            maxLines = maxLines,
            minLines = minLines
        )
        // getCorrectImage is called only when the article has at least one image.
        EditorialImage(
            url = if (article.images.isNotEmpty()) {
                getCorrectImage(cellType, article.images)
            } else {
                ""
            },
            title = article.title,
            modifier = Modifier.aspectRatio(imageRatio),
            cookie = cookie
        )
        VideoPictogram(
            colorPlayPictogram = facetPrimaryColor,
            articleLayout = article.layout,
            pictogram = article.pictogram,
            slidesLabel = article.packageLayout,
            modifier = Modifier.size(pictSize),
        )
        // The tag is hidden only when packageLayout is a video package layout and the article
        // layout is NORMAL. A video package on any other layout still shows the tag.
        ArticleTag(
            text = article.packageLayout,
            style = getTagStyle(cellType),
            displayed = (!article.packageLayout.isPackageLayoutVideo() || article.layout != Article.Layout.NORMAL)
        )
        ArticleMediaEnrichment(
            max = MAX_ENRICHMENT_ICON,
            iconsColor = facetPrimaryColor,
            enrichmentList = article.mediaEnrichments
        )
        // The same date pattern and style apply to every cell type.
        ArticleDate(
            timestamp = article.pubDate.toDouble(),
            datePattern = "dd/MM/yyyy à HH:mm",
            style = appTypo.normalArticleDate,
        )
        // isSaved.value is read inside the lambda, so the callback gets the state at click time
        // rather than at composition.
        BookmarkButton(
            isArticleSaved = isSaved,
            cellType = cellType,
            onClick = { onBookmarkClick?.invoke(isSaved.value) },
        )
        // Playlist widgets skip embedded titles, yet the constraint set above still receives
        // whether embedded articles exist.
        if (cellType != CellType.WIDGET_PLAYLIST) {
            ArticleEmbedArticlesTitles(article.articles)
        }
    }
}

/**
 * Normal and targeted-top cells are padded top and bottom. Large and playlist cells are padded
 * only at the bottom, and any other type gets no padding.
 */
@Composable
private fun getCellPadding(type: CellType) =
    when (type) {
        ARTICLE_NORMAL, ARTICLE_CIBLE_TOP -> PaddingValues(vertical = dim.dimen_16)
        ARTICLE_LARGE, WIDGET_PLAYLIST -> PaddingValues(bottom = dim.dimen_16)
        else -> PaddingValues(vertical = 0.dp, horizontal = 0.dp)
    }

private fun getImageRatio(cellType: CellType) = when (cellType) {
    ARTICLE_NORMAL, ARTICLE_CIBLE_TOP -> 4 / 3f
    ARTICLE_LARGE, WIDGET_PLAYLIST -> 1.76f
    else -> 16 / 9f
}

/**
 * Only large and playlist cells use dimen_42; every other type falls to dimen_35.
 */
@Composable
private fun getPictSize(type: CellType) =
    when (type) {
        ARTICLE_NORMAL, ARTICLE_CIBLE_TOP -> dim.dimen_35
        ARTICLE_LARGE, WIDGET_PLAYLIST -> dim.dimen_42
        else -> dim.dimen_35
    }

@Composable
private fun getTagStyle(type: CellType) =
    when (type) {
        ARTICLE_NORMAL, ARTICLE_CIBLE_TOP -> appTypo.packageLayoutStyle
        ARTICLE_LARGE -> appTypo.packageLayoutLargeStyle
        else -> appTypo.packageLayoutStyle
    }

/**
 * Unlisted types fall back to the normal title style.
 */
@Composable
private fun getTitleStyle(type: CellType) =
    when (type) {
        ARTICLE_NORMAL, ARTICLE_CIBLE_TOP -> appTypo.normalArticleTitle
        ARTICLE_LARGE -> appTypo.largeArticleTitle
        WIDGET_PLAYLIST -> appTypo.articleCardTitle
        else -> appTypo.normalArticleTitle
    }

/**
 * Worked cases: ARTICLE_LARGE always gets 3 lines, and ARTICLE_NORMAL gets 3 on a small device and
 * 4 otherwise. WIDGET_PLAYLIST gets 5 on a non-small device and 4 on a small one.
 */
@Composable
private fun getMaxLines(type: CellType) =
    when {
        type == ARTICLE_LARGE ||
                (isSmallDevice() && type == ARTICLE_NORMAL) -> 3

        type == WIDGET_PLAYLIST && !isSmallDevice() -> 5
        else -> 4
    }

/**
 * A playlist on a non-small device gets min and max both at 5, so its title always takes five
 * lines of height. Other cases allow a single line.
 */
@Composable
private fun getMinLines(type: CellType) =
    when {
        type == WIDGET_PLAYLIST && !isSmallDevice() -> 5
        else -> 1
    }
