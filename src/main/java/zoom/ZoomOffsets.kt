package zoom

import androidx.compose.ui.unit.IntSize
import be.com.misafen.sdk.reader.replica.domain.model.MutableOffsets
import be.com.misafen.sdk.reader.replica.domain.model.OrientationZoomConfig
import be.com.misafen.sdk.reader.replica.domain.model.ZoomScales

/**
 * Zoom entry points of the reader's state holder; the arithmetic lives in app.pdf.view.
 */

/**
 * Initial scale, reference scale and initial offsets for a page of [viewWidth] x [viewHeight]
 * shown in a viewer of [packedContentSize].
 */
fun calculateZoomScales(
    packedContentSize: IntSize,
    viewWidth: Int,
    viewHeight: Int,
    currentZoomConfig: ZoomConfig,
    orientationZoomConfig: OrientationZoomConfig
): ZoomScales = app.pdf.view.calculateZoomScales(
    packedContentSize, viewWidth, viewHeight, currentZoomConfig, orientationZoomConfig
)

/**
 * After a zoom step: centres the page when it fits at the minimum scale, otherwise keeps it
 * within the viewer; writes the result into [offsets].
 */
fun applyPostZoomOffsetAdjustment(
    width: Int,
    height: Int,
    scale: Float,
    minScale: Float,
    packedCanvasSize: IntSize,
    offsets: MutableOffsets
) = app.pdf.view.applyPostZoomOffsetAdjustment(width, height, scale, minScale, packedCanvasSize, offsets)

/**
 * Keeps the scaled page within the viewer (an axis that fits is centred) and hands the new
 * offsets to [onOffsetsConstrained].
 */
fun constrainOffsets(
    width: Int,
    height: Int,
    scale: Float,
    packedCanvasSize: IntSize,
    currentOffsetX: Float,
    currentOffsetY: Float,
    onOffsetsConstrained: (Float, Float) -> Unit
) = app.pdf.view.constrainOffsets(
    width, height, scale, packedCanvasSize, currentOffsetX, currentOffsetY, onOffsetsConstrained
)
