/*
 * Emits the children of a playlist video card inside a MotionLayout scope: the cropped image, a
 * blue video pictogram, the length, the title, the date and, when present, the author label. The
 * title and author are tagged with layout ids, so the motion layout's constraint sets can place
 * them by id. Before emitting, it updates the shared content tracker and may record the
 * composition source, which the surrounding layout reads later.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.widgets

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope

import be.misafen.library.editorial.entity.Video
import be.misafen.library.editorial.rest.dpi.dto.Pictogram
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.EditorialImage
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.VideoPictogram
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.video.helper.getVideoLength

import unnamed.VideoDate
import unnamed.VideoLength

@Composable
private fun MotionLayoutScope.PlaylistVideoCardConstraintContent(
    contentTracker: MutableState<Unit>,
    invalidationStrategy: InvalidationStrategy,
    compositionSource: Ref<CompositionSource>,
    video: Video,
    cookie: String,
    pictoSize: Dp,
    lineNb: Int,
    style: TextStyle,
) {
    contentTracker.value = Unit
    // Store the current compositionSource to know who caused the content
    // to be invalidated later.
    if ((invalidationStrategy.onObservedStateChange == null)
        && (compositionSource.value == CompositionSource.Unknown)
    ) {
        compositionSource.value = CompositionSource.Content
    }

    val title = video.title

    EditorialImage(
        url = video.imageLarge,
        title = title,
        modifier = Modifier.aspectRatio(1.76f),
        cookie = cookie,
        scale = ContentScale.Crop
    )

    VideoPictogram(
        colorPlayPictogram = Color.Blue,
        modifier = Modifier.size(pictoSize),
        pictogram = Pictogram.VIDÉO
    )

    val context = LocalContext.current
    VideoLength(getVideoLength(context, video.lengthVideo))
    // Setting both maxLines and minLines to lineNb makes the title always take exactly lineNb
    // lines: shorter titles are padded and longer ones truncated.
    Text(title, modifier = Modifier.layoutId("title"), maxLines = lineNb, minLines = lineNb, style = style)

    VideoDate(video)

    // The author text is emitted only for a non-null label, with a separator appended, so "AFP"
    // shows as "AFP - ".
    video.label?.let {
        Text("$it - ", modifier = Modifier.layoutId("author"), style = appTypo.normalArticleDate)
    }
}
