package be.com.misafen.sdk.reader.replica.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import be.com.misafen.sdk.reader.replica.data.ReaderReplica
import be.com.misafen.sdk.reader.replica.data.logger.ReaderReplicaConfig

/**
 * Composable that renders a PDF using a [ReaderReplica] configuration.
 *
 * This composable calls [PDFReaderScreen] with parameters taken from the provided `replica`.
 *
 * Behavior summary:
 * - The PDF file and background color are taken from `replica`.
 * - Click and zoom flags are taken from `replica.mEnableClick` and `replica.mEnableZoom`.
 * - Article coordinates (zones) are taken from `replica.mCoordinates`, or an empty map if absent.
 * - The click listener is `replica.mOnClickPDFListener`.
 *
 * Parameters:
 * - modifier, Compose Modifier applied to the viewer container.
 * - replica, Pre-configured [ReaderReplica] holding file, coordinates and interaction flags.
 *
 * The function logs the coordinates used via [ReaderReplicaConfig.logger].
 */
@Composable
fun PDFView(
    modifier: Modifier = Modifier,
    replica: ReaderReplica
) {
    // This is in the composable body, so it logs on every recomposition, not once per replica.
    ReaderReplicaConfig.logger.d(" **** use map : ${replica.mCoordinates}")

    // Null coordinates become an empty map, so the page shows no zones. The replica is also passed
    // whole, alongside its unpacked fields.
    PDFReaderScreen(
        modifier = modifier,
        pdfFile = replica.mFile,
        enableClick = replica.mEnableClick,
        enableZoom = replica.mEnableZoom,
        listener = replica.mOnClickPDFListener,
        articleZones = replica.mCoordinates ?: emptyMap(),
        orientationZoomConfig = replica.mOrientationZoomConfig,
        backgroundColor = replica.mBackgroundColor,
        replica = replica
    )
}
