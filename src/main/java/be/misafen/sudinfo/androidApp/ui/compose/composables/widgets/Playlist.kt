/*
 * Renders a playlist widget in Compose: a title header, then some video or article cards, then an
 * accent-colored divider. Playlist picks one of three layouts: a large first video above a
 * scrolling row of the remaining videos, a scrolling row of articles, or a scrolling row of
 * videos. ArticlesRow and VideosRow lay out the cards and turn taps into index-based callbacks.
 * VideoCard draws one video inside a constraint set chosen by its size and by whether it has a
 * label. Each article card gets its item view model from the parent view holder.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout

import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.Video
import be.misafen.library.editorial.entity.Widget
import be.misafen.library.editorial.rest.dpi.dto.Pictogram
import be.misafen.sudinfo.androidApp.ui.compose.composables.WidgetTitle
import be.misafen.sudinfo.androidApp.ui.compose.composables.getConstraintSet
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.ArticleCard
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.EditorialImage
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.VideoPictogram
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractSectionItemViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewmodel.ItemViewModel
import be.misafen.sudinfo.androidApp.ui.video.helper.getVideoLength

import unnamed.VideoDate
import unnamed.VideoLength

@Composable
fun Playlist(
    widget: Widget,
    articles: List<Article>? = null,
    videos: List<Video>? = null,
    backgroundColor: Color = Color.White,
    accentColor: Color,
    showLargeFirstVideo: Boolean = false,
    cookie: String? = null,
    onMoreClick: () -> Unit,
    onArticleClick: (Article, Int) -> Unit = { _, _ -> },
    onVideoClick: (Int) -> Unit = {},
    parent: AbstractSectionItemViewHolder
) {
    // The choice depends only on articles: when articles is null, the video title style is used,
    // even if videos is null too.
    val titleStyle = if (articles == null) appTypo.playlistVideoTitle else appTypo.widgetTitle

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
    ) {
        WidgetTitle(
            title = widget.name,
            color = accentColor,
            style = titleStyle,
            onClick = onMoreClick,
            modifier = Modifier.padding(top = dim.dimen_20)
        )
        // The large-first-video layout applies only when it is requested and videos is non-empty.
        // Otherwise articles take priority over videos, and when both are null only the title and
        // the bottom divider appear. For example, showLargeFirstVideo with an empty videos list
        // falls through to the articles check.
        if (showLargeFirstVideo && videos?.isNotEmpty() == true) {
            VideoCard(videos[0], isLarge = true, cookie) { onVideoClick(0) }
            // With a single video, the large card is followed directly by the bottom divider, with
            // no thin divider and no row.
            if (videos.size > 1) {
                HorizontalDivider(
                    Modifier
                        .padding(
                            start = dim.dimen_16,
                            top = dim.dimen_12,
                            end = dim.dimen_16
                        )
                        .padding(bottom = dim.dimen_16),
                    color = accentColor.copy(alpha = 0.5f)
                )
                // The row holds the remaining videos. Its click indices are shifted to positions
                // in the full list.
                VideosRow(videos.subList(1, videos.size), cookie) { onVideoClick(it + 1) }
            }
        } else if(articles != null) {
            ArticlesRow(articles, parent, cookie, onArticleClick)
        } else if(videos != null) {
            VideosRow(videos, cookie, onVideoClick)
        }
        // This closing divider is drawn in every branch and is thicker than the one under the
        // large video.
        HorizontalDivider(
            Modifier
                .padding(start = dim.dimen_16, top = dim.dimen_30)
                .padding(bottom = dim.dimen_16),
            thickness = dim.dimen_2,
            color = accentColor
        )
    }
}

/**
 * A plain Row with horizontal scroll composes every article card at once, not only the visible
 * ones. Each tap passes the article and its position in the given list.
 */
@Composable
fun ArticlesRow(
    articles: List<Article>,
    parent: AbstractSectionItemViewHolder,
    cookie: String? = null,
    onClick: (article: Article, index: Int) -> Unit
) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .horizontalScroll(rememberScrollState())
    ) {
        for ((i, article) in articles.withIndex()) {
            // On every composition, instantiateItemViewModel is called for the id before
            // giveMeViewModel asks for it. The cast to ItemViewModel throws if the parent returns
            // any other type.
            parent.instantiateItemViewModel(article.id)
            val model = parent.giveMeViewModel(article.id) as ItemViewModel
            // The lambda is keyed on onClick, article and index, so ArticleCard gets the same
            // click instance across recompositions until one of these changes.
            val onThisClick = remember(onClick, article, i) {{ onClick(article, i) }}
            ArticleCard(
                article,
                CellType.WIDGET_PLAYLIST,
                cookie,
                onThisClick,
                model
            )
        }
    }
}

/**
 * LazyRow composes only the cards in view. The index it reports is relative to the list passed in,
 * which is why Playlist shifts it when it passes a sublist.
 */
@Composable
fun VideosRow(
    videos: List<Video>,
    cookie: String? = null,
    onClick: (Int) -> Unit
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth()
    ) {
        itemsIndexed(videos) { i, video ->
            VideoCard(
                video,
                cookie = cookie,
                onClick = { onClick(i) }
            )
        }
    }
}

@Composable
fun VideoCard(
    video: Video,
    isLarge: Boolean = false,
    cookie: String? = null,
    onClick: () -> Unit
) {
    // The large card fills the width. A normal card has a fixed width and start padding. Padding
    // is applied before clickable, so the padded gap to the left of a normal card does not respond
    // to taps.
    val modifier = if (isLarge) Modifier
        .fillMaxWidth()
        .clickable(
            onClick = onClick
        )
    else
        Modifier
            .padding(start = dim.dimen_16)
            .clickable(
                onClick = onClick
            )
            .width(dim.dimen_218)


    // The cell type and the hasLabel flag select the constraint set whose layout ids position the
    // image, pictogram, length, title, date and label.
    val cellType =
        if (isLarge) CellType.WIDGET_VIDEOS_LARGE else CellType.WIDGET_VIDEOS_NORMAL
    val pictoSize = if (isLarge) dim.dimen_60 else dim.dimen_40
    // Because minLines equals maxLines, every title reserves the same height, two lines when large
    // and three when normal. Cards in a row therefore stay the same height whatever their title
    // length.
    val maxLines = if (isLarge) 2 else 3
    val titleStyle =
        if (isLarge) appTypo.videoLargeCardTitle else appTypo.videoCardTitle

    ConstraintLayout(
        getConstraintSet(
            cellType,
            hasLabel = !video.label.isNullOrBlank()
        ),
        modifier = modifier
    ) {
        // The context is read here because getVideoLength needs it to format the video duration.
        val context = LocalContext.current
        EditorialImage(
            url = video.imageLarge,
            title = video.title,
            modifier = Modifier.aspectRatio(1.76f),
            cookie = cookie,
            scale = ContentScale.Crop,
        )
        VideoPictogram(
            Color.Blue,
            modifier = Modifier.size(pictoSize),
            pictogram = Pictogram.VIDÉO
        )
        VideoLength(
            time = getVideoLength(context, video.lengthVideo)
        )
        Text(
            text = video.title,
            modifier = Modifier
                .layoutId("title"),
            maxLines = maxLines,
            minLines = maxLines,
            style = titleStyle
        )
        VideoDate(video = video)
        // The label text is composed only when the label is non-null, with " - " appended. For
        // example, "Sport" is shown as "Sport - ".
        video.label?.let {
            Text(
                text = "$it - ",
                modifier = Modifier
                    .layoutId("author"),
                style = appTypo.normalArticleDate
            )
        }
    }

}
