/*
 * Composables that render article and video metadata as text, namely dates, a video duration badge
 * and a section tag. Each tags its element with a layoutId ("date", "time" or "tag") so that an
 * enclosing custom layout can find and place it. Dates are handled in three ways: from epoch
 * seconds with a caller-supplied pattern, from a video's server date string reformatted through
 * VideoHelper, or from a Date written in a fixed French pattern.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

import be.misafen.library.editorial.entity.Video
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.extensions.capitalize
import be.misafen.sudinfo.androidApp.ui.compose.composables.BoxedText
import be.misafen.sudinfo.androidApp.ui.compose.composables.BoxedTextWithInlineStartIcon
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.inlineImage
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.textDimen
import be.misafen.sudinfo.androidApp.ui.compose.utils.TextUnitSize
import be.misafen.sudinfo.androidApp.ui.video.helper.VideoHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val DATE_PATTERN = "EEEE d MMMM"

@Composable
fun ArticleDate(
    modifier: Modifier = Modifier,
    timestamp: Double,
    datePattern: String,
    style: TextStyle
) {
    // A zero timestamp means no date, so nothing is emitted at all.
    if (timestamp != 0.0) {
        // The pattern is interpreted in the device's default locale, so day and month names follow
        // the system language.
        val formatter = SimpleDateFormat(datePattern, Locale.getDefault())
        // timestamp is in seconds
        val date = formatter.format(timestamp.toLong() * 1000)
        // The modifier passed in by the caller keeps its own settings and gains the "date"
        // layoutId.
        Text(
            modifier = modifier.layoutId("date"),
            text = date,
            style = style
        )
    }
}

@Composable
fun VideoDate(video: Video) {
    // Dates are tried in the order update, publication, creation; if all three are null, the
    // current time is formatted in the server format so that the parse below still succeeds and
    // shows today.
    val videoDate = video.updateDate
        ?: video.publicationDate
        ?: video.creationDate
        ?: VideoHelper.videoServerDateFormat.format(Date(System.currentTimeMillis()))


    // A string that does not match the server format throws here and is turned into null.
    val date: Date? = try {
        VideoHelper.videoServerDateFormat.parse(videoDate)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    // When parsing failed, the Text is still emitted with empty content, so the "date" slot always
    // exists in the layout.
    val date2 = if (date != null) {
        VideoHelper.videoDateFormat.format(date)
    } else ""
    Text(
        modifier = Modifier.layoutId("date"),
        text = date2,
        style = appTypo.normalArticleDate
    )
}

@Composable
fun NewspaperDate(date: Date) {
    // The locale is fixed to French whatever the device language, and the weekday and month names
    // come out in French.
    val sdf = SimpleDateFormat("EEEE d MMMM", Locale.FRENCH)
    val monthAndDay = sdf.format(date)

    Text(
        modifier = Modifier.layoutId("date"),
        text = monthAndDay.capitalize(),
        style = appTypo.newspaperDate
    )
}

@Composable
fun VideoLength(time: String) {
    val textInlineContent = AnnotatedString(time)


    // A clock icon sized to font size fs_18 is placed as inline content before the duration text,
    // with end padding separating it from the digits.
    BoxedTextWithInlineStartIcon(
        text = textInlineContent,
        style = appTypo.videoLength,
        backgroundColor = Color.Blue,
        paddingValues = PaddingValues(
            dim.dimen_5,
            dim.dimen_2
        ),
        modifier = Modifier.layoutId("time"),
        maxLines = 1,
        inlineTextContent = inlineImage(
            size = TextUnitSize(size = textDimen.fs_18),
            painterResource(R.drawable.ic_clock_video),
            stringResource(R.string.clock_icon_desc),
            modifier = Modifier.padding(end = dim.dimen_5).fillMaxSize()
        )
    )
}



@Composable
fun ArticleTag(
    modifier: Modifier = Modifier,
    text: String?,
    style: TextStyle = appTypo.packageLayoutStyle,
    displayed: Boolean = true
) {
    // Null, empty or whitespace-only text, or displayed set to false, renders nothing.
    if (!text.isNullOrBlank() && displayed)
        BoxedText(
            text = text.uppercase(),
            backgroundColor = colorResource(id = R.color.sectionArticle_packageLayout_background),
            textStyle = style,
            paddingValues = PaddingValues(dim.dimen_10, dim.dimen_3),
            modifier = modifier
                .layoutId("tag")
                .wrapContentWidth(Alignment.Start)
        )
}
