package app.pdf.view

import androidx.compose.ui.unit.IntSize
import app.pdf.zoom.ZoomConfig
import be.com.misafen.sdk.reader.replica.domain.model.OrientationZoomConfig
import be.com.misafen.sdk.reader.replica.domain.model.ZoomScales
import kotlin.math.max
import kotlin.math.min

/**
 * Calculates zoom scales and initial offsets from the canvas size and the content dimensions.
 *
 * @param packedContentSize The canvas size the content is fitted into.
 * @param viewWidth The width of the content.
 * @param viewHeight The height of the content.
 * @param currentZoomConfig The current zoom configuration.
 * @param orientationZoomConfig The orientation-specific zoom configuration.
 * @return ZoomScales containing the scales and the initial offsets.
 */
fun calculateZoomScales(
    packedContentSize: IntSize,
    viewWidth: Int,
    viewHeight: Int,
    currentZoomConfig: ZoomConfig,
    orientationZoomConfig: OrientationZoomConfig
): ZoomScales {
    val (sourceWidth, sourceHeight) = packedContentSize
    // viewWidth and viewHeight must be non-zero; float division by zero yields Infinity. Example:
    // canvas width 1080, content width 540 gives 2.
    var fitWidthScale = sourceWidth.toFloat() / viewWidth
    val fitHeightScale = sourceHeight.toFloat() / viewHeight

    // ACTUAL uses the width scale and FIT_WIDTH the height scale; FIT_PAGE takes the smaller so
    // the whole content fits.
    val defaultMinScale = when (currentZoomConfig) {
        ZoomConfig.ACTUAL -> fitWidthScale
        ZoomConfig.FIT_WIDTH -> fitHeightScale
        ZoomConfig.FIT_PAGE -> min(fitWidthScale, fitHeightScale)
    }

    // Check if the canvas is wider than tall
    val isWiderThanTall = sourceWidth > sourceHeight

    // Using the shorter and longer canvas sides makes these scales the same for 1080×1920 and
    // 1920×1080.
    val minPortraitScale = min(sourceWidth, sourceHeight).toFloat()
    val maxPortraitScale = max(sourceWidth, sourceHeight).toFloat()
    var portraitMinZoomScale = minPortraitScale / viewWidth
    val portraitMaxZoomScale = maxPortraitScale / viewHeight

    portraitMinZoomScale = when (orientationZoomConfig.portraitConfig) {
        ZoomConfig.ACTUAL -> portraitMinZoomScale
        ZoomConfig.FIT_WIDTH -> portraitMaxZoomScale
        ZoomConfig.FIT_PAGE -> min(portraitMinZoomScale, portraitMaxZoomScale)
    }

    val landscapeWidthScale = maxPortraitScale / viewWidth
    val landscapeHeightScale = minPortraitScale / viewHeight
    var landscapeMinScale = landscapeWidthScale

    landscapeMinScale = when (orientationZoomConfig.landscapeConfig) {
        ZoomConfig.ACTUAL -> landscapeWidthScale
        ZoomConfig.FIT_WIDTH -> landscapeHeightScale
        ZoomConfig.FIT_PAGE -> min(landscapeMinScale, landscapeHeightScale)
    }

    // Horizontal centring at defaultMinScale, e.g. canvas width 1080, content 500 at scale 2 gives
    // 40.
    val topOffset = (sourceWidth - viewWidth * defaultMinScale) / 2f
    val leftOffset =
        calculateInitialVerticalOffset(viewHeight, defaultMinScale, packedContentSize, isWiderThanTall)

    // The larger of the two orientation minimums is used.
    val minZoomScale = max(portraitMinZoomScale, landscapeMinScale)
    // The first ZoomScales field carries the config-selected scale, not the raw width fit.
    fitWidthScale = defaultMinScale

    return ZoomScales(fitWidthScale, minZoomScale, topOffset, leftOffset)
}
