/*
 * Draws one live-article cell: a thumbnail, the title, a clock icon, the publication time and a
 * vertical divider. All five sit in a ConstraintLayout, and their positions come from the
 * constraint set stored for CellType.LIVE_ARTICLE. The icon and the divider are tied to that set
 * through the layout ids "icon" and "divider".
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.articles

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.composables.ArticleCellTitle
import be.misafen.sudinfo.androidApp.ui.compose.composables.getConstraintSet
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.EditorialImage
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.getCorrectImage
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey8D
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType
import unnamed.ArticleDate

/**
 * The time is shown as hours and minutes on a 24-hour clock, for example 14:05, with no day or
 * month.
 */
private const val DATE_PATTERN = "HH:mm"
private const val MAX_LINES = 4

@Composable
fun LiveArticle(
    article: Article,
    cookie: String? = null,
) {
    // Children find their place in this set by layout id, so an id that is renamed here must also
    // be renamed in the constraint set.
    val constraintSet = getConstraintSet(CellType.LIVE_ARTICLE)
    ConstraintLayout(constraintSet, modifier = Modifier.padding(bottom = dim.dimen_8)) {
        EditorialImage(
            url = if (article.images.isNotEmpty()) {
                getCorrectImage(CellType.LIVE_ARTICLE, article.images)
            } else {
                ""
            },
            title = article.title,
            modifier = Modifier
                .size(dim.dimen_66)
                .clip(shape = RoundedCornerShape(dim.dimen_4)),
            cookie = cookie,
            scale = ContentScale.Crop
        )
        ArticleCellTitle(
            article = article,
            style = appTypo.liveArticleTitle,
            maxLines = MAX_LINES
        )

        Icon(
            painter = painterResource(id = R.drawable.ic_clock),
            contentDescription = stringResource(id = R.string.clock_icon_desc),
            Modifier
                .size(dim.dimen_12)
                .layoutId("icon"),
            tint = colorResource(id = R.color.sectionArticleLive_hour_color)
        )

        // pubDate is converted to Double because ArticleDate takes its timestamp in that type.
        ArticleDate(
            timestamp = article.pubDate.toDouble(),
            datePattern = DATE_PATTERN,
            style = appTypo.liveArticleDate
        )

        VerticalDivider(
            Modifier.layoutId("divider"),
            color = grey8D
        )
    }
}
