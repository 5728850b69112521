/*
 * Composables that draw article and widget titles. For articles without free access, a subscriber
 * icon is placed inline before the title through TextWithInlineStartIcon and inlineImage; free
 * articles get a plain Text. Titles of embedded articles are joined into one grey, single-line
 * strip. Widget headers pair an uppercased title with a colored divider and an optional clickable
 * icon. Several titles tag themselves with layoutId "title" or "embed" so that an enclosing layout
 * can find them by id.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.inlineImage
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey02
import be.misafen.sudinfo.androidApp.ui.compose.utils.TextUnitSize

/**
 * Cell title whose inline icon is sized from the given style's font size, so the icon grows and
 * shrinks with the text rather than using fixed dimensions.
 */
@Composable
fun ArticleCellTitle(
    article: Article,
    style: TextStyle,
    modifier: Modifier = Modifier,
    softWrap: Boolean = true,
    maxLines: Int = Integer.MAX_VALUE,
    minLines: Int = 1,
) {
    article.title.let {
        if (!article.freeAccess) {
            val paidIconPainter = painterResource(R.drawable.ic_subscribers)
            val extraWidth = dimensionResource(R.dimen.sectionArticle_paidIcon_extra)
            // The extra dimension is converted to pixels at the current density and truncated to
            // Int. The same number is then added to both the icon height and the icon width.
            val extraPx = with(LocalDensity.current) { extraWidth.toPx() }.toInt()
            // Icon height follows the font size; width keeps the painter's aspect ratio
            val iconHeight = style.fontSize.value.toInt() + extraPx
            // The width keeps the painter's aspect ratio and then adds extraPx again. For example,
            // a 16sp font, extraPx 4 and a 20x10 painter give height 16+4=20 and width
            // 20/10*20+4=44, so the placeholder is 44sp by 20sp.
            val iconWidth =
                paidIconPainter.intrinsicSize.width / paidIconPainter.intrinsicSize.height * iconHeight + extraPx
            val size = TextUnitSize(iconWidth.sp, iconHeight.sp)

            TextWithInlineStartIcon(
                modifier = modifier.layoutId("title"),
                text = AnnotatedString(it),
                style = style,
                maxLines = maxLines,
                minLines = minLines,
                overflow = TextOverflow.Ellipsis,
                softWrap = softWrap,
                inlineImage(
                    size = size,
                    image = paidIconPainter,
                    desc = stringResource(id = R.string.subscribed_only_desc),
                    alignment = Alignment.Center,
                )
            )
        } else {
            // Free articles keep the same layoutId, ellipsis and line limits as the paid branch,
            // so either branch fits the parent layout in the same way.
            Text(
                modifier = modifier.layoutId("title"),
                text = it,
                style = style,
                overflow = TextOverflow.Ellipsis,
                softWrap = softWrap,
                maxLines = maxLines,
                minLines = minLines,
            )
        }
    }
}

/**
 * Detail screen title with fixed horizontal padding and the detail typography. The paid icon here
 * uses fixed resource sizes instead of being derived from the font size.
 */
@Composable
fun ArticleDetailTitle(article: Article) {
    if (article.freeAccess) {
        Text(
            text = article.title,
            modifier = Modifier.padding(horizontal = dim.dimen_15),
            style = appTypo.articleDetailTitle,
        )
    } else {
        // Only the numeric value of each Dp resource is taken and used as sp, so the placeholder
        // scales with the user's font size setting.
        val width = dimensionResource(R.dimen.articleDetail_title_paidIcon_with).value.sp
        val height = dimensionResource(R.dimen.articleDetail_title_paidIcon_height).value.sp

        TextWithInlineStartIcon(
            modifier = Modifier.padding(horizontal = dim.dimen_15),
            text = AnnotatedString(article.title),
            style = appTypo.articleDetailTitle,
            inlineTextContent = inlineImage(
                size = TextUnitSize(width, height),
                image = painterResource(R.drawable.ic_subscribers),
                desc = stringResource(R.string.subscribed_only_desc),
                placeholderAlignment = PlaceholderVerticalAlign.Center
            )
        )
    }
}

@Composable
fun ArticleEmbedArticlesTitles(
    articles: List<Article>,
    modifier: Modifier = Modifier
) {
    // An empty list emits nothing, so no empty grey bar takes up space.
    if (articles.isNotEmpty()) {
        // With titles "A" and "B", the result is "A   |   B".
        val text = articles.joinToString("   |   ") { it.title }

        // The modifier order matters here. Background is applied before padding, so the grey fills
        // the full 24 height and width. wrapContentHeight after the fixed height lets the single
        // line keep its own height and centers it vertically in the strip.
        Text(
            modifier = modifier
                .fillMaxWidth()
                .height(dim.dimen_24)
                .background(grey02)
                .wrapContentHeight()
                .padding(horizontal = dim.dimen_8)
                .layoutId("embed"),
            text = text,
            textAlign = TextAlign.Start,
            style = appTypo.articleCellEmbed,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}

@Composable
fun WidgetTitle(
    title: String,
    color: Color,
    style: TextStyle,
    showIcon: Boolean = true,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title width is capped at 264 and limited to two lines, which keeps room in the row
        // for the divider and the icon.
        Text(
            modifier = Modifier
                .padding(start = dim.dimen_16)
                .widthIn(max = dim.dimen_264)
                .padding(vertical = dim.dimen_16),
            text = title.uppercase(),
            style = style,
            overflow = TextOverflow.Ellipsis,
            softWrap = true,
            maxLines = 2
        )
        // weight(1f) makes the divider take all the row width left after the title and the icon.
        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = dim.dimen_5)
                .weight(1f),
            thickness = dim.dimen_3,
            color = color
        )

        if (showIcon) {
            // Only the icon reacts to clicks, not the whole row. Its tint uses the same color as
            // the divider.
            Icon(
                modifier = Modifier
                    .padding(end = dim.dimen_16)
                    .size(dim.dimen_25)
                    .clickable(onClick = onClick),
                painter = painterResource(R.drawable.ic_article_more),
                contentDescription = stringResource(R.string.link_icon_desc),
                tint = color
            )
        }
    }
}

@Composable
fun NewspaperTodayTitle() {
    // The text comes from a fixed string resource, and the title id lets a parent layout place it.
    Text(
        modifier = Modifier.layoutId("title"),
        text = stringResource(R.string.sectionWidgetReplica_title),
        style = appTypo.newspaperWidgetTitle
    )
}
