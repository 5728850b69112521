package app.pdf.view

import androidx.compose.ui.unit.IntSize
import be.com.misafen.sdk.reader.replica.domain.model.MutableOffsets
import be.com.misafen.sdk.reader.replica.domain.model.PDFViewportFit

/**
 * Applies minimum zoom positioning logic for horizontal and vertical offsets.
 *
 * @param width The width of the transformed content.
 * @param height The height of the transformed content.
 * @param scale The current scale.
 * @param packedCanvasSize The canvas size.
 * @param currentOffsetX Current offset X value.
 * @param currentOffsetY Current offset Y value.
 * @param isWiderThanTall Whether the canvas is wider than tall.
 * @param viewportFit The viewport fit state.
 * @return Adjusted offsets to apply.
 */
fun applyMinimumZoomPositioning(
    width: Int,
    height: Int,
    scale: Float,
    packedCanvasSize: IntSize,
    currentOffsetX: Float,
    currentOffsetY: Float,
    isWiderThanTall: Boolean,
    viewportFit: PDFViewportFit
): Pair<Float, Float> {
    val scaledWidth = width * scale
    val scaledHeight = height * scale

    // Content that fits both ways is centred on both axes, whatever the canvas orientation.
    if (viewportFit.fitsHorizontally && viewportFit.fitsVertically) {
        val (canvasWidth, canvasHeight) = packedCanvasSize
        return Pair(
            (canvasWidth - scaledWidth) / 2f,
            (canvasHeight - scaledHeight) / 2f
        )
    }

    // On a canvas that is not wider than tall, offsets are left as they are whenever content
    // overflows either axis.
    if (!isWiderThanTall) {
        return Pair(currentOffsetX, currentOffsetY)
    }

    val adjustedOffsetX = if (viewportFit.fitsHorizontally) {
        val (canvasWidth, _) = packedCanvasSize
        (canvasWidth - scaledWidth) / 2f
    } else {
        val (canvasWidth, _) = packedCanvasSize
        // The lower bound is negative here because the content overflows, e.g. canvas 1000, scaled
        // 1500 keeps X within [-500, 0].
        currentOffsetX.coerceIn(canvasWidth - scaledWidth, 0f)
    }

    val adjustedOffsetY = if (viewportFit.fitsVertically) {
        val (_, canvasHeight) = packedCanvasSize
        (canvasHeight - scaledHeight) / 2f
    } else {
        // On a wide canvas, vertical overflow snaps to the top and discards the current Y.
        0f
    }

    return Pair(adjustedOffsetX, adjustedOffsetY)
}

/**
 * Applies post-zoom offset adjustment logic for horizontal and vertical offsets.
 *
 * @param width The width of the transformed content.
 * @param height The height of the transformed content.
 * @param scale The current scale.
 * @param minScale The minimum allowed scale.
 * @param packedCanvasSize The canvas size.
 * @param offsets Mutable offsets for applying the logic.
 */
fun applyPostZoomOffsetAdjustment(
    width: Int,
    height: Int,
    scale: Float,
    minScale: Float,
    packedCanvasSize: IntSize,
    offsets: MutableOffsets
) {
    val isWiderThanTall = packedCanvasSize.width > packedCanvasSize.height
    val viewportFit = checkPDFViewportFit(width, height, scale, packedCanvasSize)

    // Only at or below minScale with a full fit are offsets centred; every other case is clamped
    // by constrainOffsets.
    if (scale <= minScale && viewportFit.fitsHorizontally && viewportFit.fitsVertically) {
        val (adjustedOffsetX, adjustedOffsetY) = applyMinimumZoomPositioning(
            width,
            height,
            scale,
            packedCanvasSize,
            offsets.x,
            offsets.y,
            isWiderThanTall,
            viewportFit
        )

        offsets.x = adjustedOffsetX
        offsets.y = adjustedOffsetY
    } else {
        constrainOffsets(
            width,
            height,
            scale,
            packedCanvasSize,
            offsets.x,
            offsets.y
        ) { newX, newY ->
            offsets.x = newX
            offsets.y = newY
        }
    }
}

/**
 * Checks if the PDF fits within the viewport in horizontal and vertical directions.
 *
 * @param width The width of the transformed content.
 * @param height The height of the transformed content.
 * @param scale The current scale.
 * @param packedCanvasSize The canvas size.
 * @return [PDFViewportFit] indicating the fit status for horizontal and vertical directions.
 */
fun checkPDFViewportFit(
    width: Int,
    height: Int,
    scale: Float,
    packedCanvasSize: IntSize
): PDFViewportFit {
    val scaledWidth = width * scale
    val scaledHeight = height * scale

    val (viewportWidth, viewportHeight) = packedCanvasSize

    // Equal sizes count as fitting.
    val fitsHorizontally = scaledWidth <= viewportWidth
    val fitsVertically = scaledHeight <= viewportHeight

    return PDFViewportFit(fitsHorizontally, fitsVertically)
}

/**
 * Constrains offset values to keep the PDF within the bounds of the viewport.
 *
 * @param width The width of the transformed content.
 * @param height The height of the transformed content.
 * @param scale The current scale.
 * @param packedCanvasSize The canvas size.
 * @param currentOffsetX Current offset X value.
 * @param currentOffsetY Current offset Y value.
 * @param onOffsetsConstrained Callback to notify the new constrained offsets.
 */
fun constrainOffsets(
    width: Int,
    height: Int,
    scale: Float,
    packedCanvasSize: IntSize,
    currentOffsetX: Float,
    currentOffsetY: Float,
    onOffsetsConstrained: (Float, Float) -> Unit
) {
    val scaledWidth = width * scale
    val scaledHeight = height * scale

    val (viewportWidth, viewportHeight) = packedCanvasSize

    // For overflowing content the minimum is negative, which lets the content's far edge reach the
    // viewport edge but not pass it.
    val minOffsetX = viewportWidth - scaledWidth
    val maxOffsetX = 0f
    val minOffsetY = viewportHeight - scaledHeight
    val maxOffsetY = 0f

    // An overflowing axis is clamped to [viewport - scaled, 0] so no gap opens at either edge; an
    // axis that fits is centred, e.g. viewport 1000, scaled 600 gives 200.
    val newOffsetX = if (scaledWidth > viewportWidth) {
        currentOffsetX.coerceIn(minOffsetX, maxOffsetX)
    } else {
        (minOffsetX + maxOffsetX) / 2f
    }

    val newOffsetY = if (scaledHeight > viewportHeight) {
        currentOffsetY.coerceIn(minOffsetY, maxOffsetY)
    } else {
        (minOffsetY + maxOffsetY) / 2f
    }

    onOffsetsConstrained(newOffsetX, newOffsetY)
}

/**
 * Calculates initial vertical offset based on content and viewport dimensions.
 *
 * @param height The height from the source content dimensions.
 * @param scale The current scale.
 * @param packedCanvasSize The canvas size.
 * @param isPortrait When true, content taller than the canvas is aligned to the top.
 * @return Calculated vertical offset.
 */
fun calculateInitialVerticalOffset(
    height: Int,
    scale: Float,
    packedCanvasSize: IntSize,
    isPortrait: Boolean
): Float {
    val scaledHeight = height * scale
    val (_, canvasHeight) = packedCanvasSize
    // Only portrait overflow is aligned to the top; otherwise the content is centred, which for
    // overflow is negative, e.g. canvas 1000, scaled 1400 gives -200.
    return if (isPortrait && scaledHeight > canvasHeight) {
        0f
    } else {
        (canvasHeight - scaledHeight) / 2f
    }
}
