/*
 * Helpers for article list cells: they decide whether a cell shows a video pictogram, choose the
 * label that goes before the publish date, and map a media enrichment to its drawable. The video
 * check must run inside composition because it reads a string resource.
 */
package be.misafen.sudinfo.androidApp.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import be.misafen.library.core.utils.getApplication
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.MediaEnrichment
import be.misafen.library.editorial.rest.dpi.dto.Pictogram
import be.misafen.sudinfo.R
import java.util.Calendar
import java.util.Date

/**
 * The video check only applies when the layout is null, NORMAL or LARGE, and every other layout
 * gives false. Within those layouts, either a VIDÉO pictogram or a package layout containing the
 * localized video word is enough.
 */
@Composable
fun hasVideoPictogram(pictogram: Pictogram?, packageLayout: String?, articleLayout: Article.Layout?): Boolean =
    if (articleLayout == null || isNormalLayout(articleLayout) || isLargeLayout(articleLayout)) pictogram == Pictogram.VIDÉO || packageLayout.isPackageLayoutVideo() else false

/**
 * The match ignores case and looks for a substring, and a null receiver yields false.
 */
@Composable
fun String?.isPackageLayoutVideo() = this?.contains(stringResource(id = R.string.package_layout_video), ignoreCase = true) == true

fun isNormalLayout(layout: Article.Layout) = layout == Article.Layout.NORMAL

fun isLargeLayout(layout: Article.Layout) = layout == Article.Layout.LARGE

fun getDateText(pubDate: Date): String {
    val cal = Calendar.getInstance()
    val calToday = Calendar.getInstance()
    cal.time = pubDate
    calToday.time = Calendar.getInstance().time

    // Same day means the same day of the year and the same year in the default time zone. A date
    // published today gets the "publish_at" label and any other date gets "publish_on". Only the
    // label is returned, not the formatted date.
    return if (cal[Calendar.DAY_OF_YEAR] == calToday[Calendar.DAY_OF_YEAR] && cal[Calendar.YEAR] == calToday[Calendar.YEAR]) {
        getApplication().getString(R.string.articleDetail_date_publish_at)
    } else {
        getApplication().getString(R.string.articleDetail_date_publish_on)
    }
}

/**
 * The when covers all four enrichment values, so adding a value forces a new branch here.
 */
fun getEnrichmentIcon(mediaEnrichment: MediaEnrichment) = when (mediaEnrichment) {
    MediaEnrichment.PHOTO -> R.drawable.ic_enrichment_photo
    MediaEnrichment.AUDIO -> R.drawable.ic_enrichment_podcast
    MediaEnrichment.VIDEO -> R.drawable.ic_enrichment_video
    MediaEnrichment.OTHER -> R.drawable.ic_enrichment_other
}
