package be.com.misafen.sdk.reader.replica.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import be.com.misafen.sdk.reader.replica.data.ReaderReplica
import be.com.misafen.sdk.reader.replica.domain.interfaces.OnPDFClickListener
import be.com.misafen.sdk.reader.replica.domain.model.ArticleZone
import be.com.misafen.sdk.reader.replica.domain.model.OrientationZoomConfig

import java.io.File

/**
 * Composable that renders a PDF file.
 *
 * The `articleZones` map is grouped by its values (article ids) into a list of [ArticleZone]s,
 * remembered per map, and passed along with the other parameters to [PDFReaderContent].
 *
 * @param modifier Layout modifier for the content root.
 * @param pdfFile The PDF file to render.
 * @param enableClick Whether clicks are enabled.
 * @param enableZoom Whether zoom is enabled.
 * @param listener Click callback. May be null.
 * @param articleZones Map of zone keys to article ids.
 * @param orientationZoomConfig Per-orientation zoom settings (portrait/landscape).
 * @param backgroundColor Background color for the content area behind the PDF pages.
 * @param replica Optional [ReaderReplica] instance.
 *
 * @see ReaderReplica
 */
@Composable
fun PDFReaderScreen(
    modifier: Modifier = Modifier,
    pdfFile: File,
    enableClick: Boolean,
    enableZoom: Boolean,
    listener: OnPDFClickListener?,
    articleZones: Map<String, String>,
    orientationZoomConfig: OrientationZoomConfig,
    backgroundColor: Color = Color.White,
    replica: ReaderReplica? = null
) {
    // Keyed on the map, so the grouping is redone only when a map that is not equal to the
    // previous one is passed. Recompositions with the same zones reuse the list.
    val mappedArticleZones = remember(articleZones) {
        // Inverts zone→article into article→zones. For example, {"z1"→"a", "z2"→"a", "z3"→"b"}
        // gives ArticleZone("a", ["z1","z2"]) and ArticleZone("b", ["z3"]), in order of each id's
        // first appearance. An empty map gives an empty list.
        articleZones.entries
            .groupBy({ it.value }, { it.key }).map { (articleId, pages) ->
                ArticleZone(articleId, pages)
            }
    }

    PDFReaderContent(
        modifier = modifier,
        pdfFile = pdfFile,
        enableClick = enableClick,
        enableZoom = enableZoom,
        listener = listener,
        articles = mappedArticleZones,
        orientationZoomConfig = orientationZoomConfig,
        color = backgroundColor,
        replica = replica
    )
}
