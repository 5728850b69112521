/*
 * Holds the zoom and pan state for a PDF page shown inside a Compose container and returns the
 * current values together with callbacks that change them. Five float states survive
 * recomposition, and a launched effect resets them from calculateZoomScales whenever the sizes or
 * the zoom config change. Centroid zooms, pinch gestures and pans each move the offsets and then
 * pass them to helpers from the zoom package for adjustment.
 */
package be.com.misafen.sdk.reader.replica.presentation.state

import android.content.res.Configuration
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.IntSize
import config.maxZoomMultiplier
import zoom.applyPostZoomOffsetAdjustment
import zoom.calculateZoomScales
import zoom.constrainOffsets
import be.com.misafen.sdk.reader.replica.domain.model.MutableOffsets
import be.com.misafen.sdk.reader.replica.domain.model.OrientationZoomConfig
import be.com.misafen.sdk.reader.replica.domain.model.PDFTransformState

/**
 * Remembers PDF transform state for zoom and pan operations.
 *
 * @param containerSize Size of the container
 * @param pdfWidth PDF document width
 * @param pdfHeight PDF document height
 * @param orientationZoomConfig Orientation-specific zoom configuration
 * @param enableZoom Whether zoom is enabled
 * @return PDFTransformState with current transform values and callbacks
 */
@Composable
fun rememberPDFTransformState(
    containerSize: IntSize,
    pdfWidth: Int,
    pdfHeight: Int,
    orientationZoomConfig: OrientationZoomConfig,
    enableZoom: Boolean
): PDFTransformState {
    // minScale and referenceScale stay at 1 until the effect below runs with valid sizes.
    var scale by remember { mutableFloatStateOf(1f) }
    var offsetX by remember { mutableFloatStateOf(0f) }
    var offsetY by remember { mutableFloatStateOf(0f) }
    var minScale by remember { mutableFloatStateOf(1f) }
    var referenceScale by remember { mutableFloatStateOf(1f) }

    // Despite its name this holds the Configuration, whose orientation chooses the portrait or
    // landscape config.
    val context = LocalConfiguration.current
    val isPortrait = context.orientation == Configuration.ORIENTATION_PORTRAIT

    val currentZoomConfig = if (isPortrait) orientationZoomConfig.portraitConfig
    else orientationZoomConfig.landscapeConfig

    LaunchedEffect(containerSize, pdfWidth, pdfHeight, orientationZoomConfig) {
        // Skips zero sizes, for example before the container has been measured, so the state stays
        // at its defaults.
        if (containerSize.width > 0 && containerSize.height > 0 && pdfWidth > 0 && pdfHeight > 0) {
            val zoomScales = calculateZoomScales(
                containerSize, pdfWidth, pdfHeight,
                currentZoomConfig, orientationZoomConfig
            )

            scale = zoomScales.initialScale
            // Setting minScale to the initial scale means the page can never be zoomed out past
            // its starting fit.
            minScale = zoomScales.initialScale
            referenceScale = zoomScales.referenceScale
            offsetX = zoomScales.initialOffsetX
            offsetY = zoomScales.initialOffsetY
        }
    }

    val onZoom = remember(enableZoom, pdfWidth, pdfHeight, containerSize) {
        { zoomChange: Float, centroidX: Float, centroidY: Float ->
            if (enableZoom) {
                // The upper bound comes from referenceScale, not from the initial scale.
                val maxScale = maxZoomMultiplier * referenceScale
                val newScale = (scale * zoomChange).coerceIn(minScale, maxScale)
                // If scale is 2, zoomChange is 1.5 and maxScale is 2.5, newScale is 2.5 and the
                // ratio is 1.25; an offset of 100 with centroid 300 then becomes
                // (100-300)*1.25+300 = 50, so the centroid point stays in place.
                val scaleRatio = newScale / scale

                // Scale the offsets around the zoom centroid
                offsetX = (offsetX - centroidX) * scaleRatio + centroidX
                offsetY = (offsetY - centroidY) * scaleRatio + centroidY
                scale = newScale

                // The helper receives the offsets in this holder and they are copied back
                // afterwards.
                val offsets = MutableOffsets(offsetX, offsetY)
                applyPostZoomOffsetAdjustment(
                    pdfWidth, pdfHeight, scale, minScale, containerSize,
                    offsets
                )
                offsetX = offsets.x
                offsetY = offsets.y
            }
        }
    }

    val transformableState = rememberTransformableState { zoomChange, offset, _ ->
        if (enableZoom) {
            val maxScale = maxZoomMultiplier * referenceScale
            val newScale = (scale * zoomChange).coerceIn(minScale, maxScale)
            val scaleRatio = newScale / scale
            // Pinches ignore the gesture centroid and scale around the container centre, then add
            // the pan offset.
            val containerCenterX = containerSize.width / 2f
            val containerCenterY = containerSize.height / 2f

            offsetX = offset.x + ((offsetX - containerCenterX) * scaleRatio + containerCenterX)
            offsetY = offset.y + ((offsetY - containerCenterY) * scaleRatio + containerCenterY)
            scale = newScale

            val offsets = MutableOffsets(offsetX, offsetY)
            applyPostZoomOffsetAdjustment(
                pdfWidth, pdfHeight, scale, minScale, containerSize,
                offsets
            )
            offsetX = offsets.x
            offsetY = offsets.y
        }
    }

    // Panning leaves the scale unchanged, and constrainOffsets hands the results back through its
    // callback.
    val onPan = remember(pdfWidth, pdfHeight, containerSize) {
        { panX: Float, panY: Float ->
            offsetX += panX
            offsetY += panY
            constrainOffsets(
                pdfWidth, pdfHeight, scale, containerSize, offsetX, offsetY
            ) { newOffsetX, newOffsetY ->
                offsetX = newOffsetX
                offsetY = newOffsetY
            }
        }
    }

    // The values are read at composition time, so callers see updates after the state writes
    // trigger recomposition.
    return PDFTransformState(
        scale = scale,
        offsetX = offsetX,
        offsetY = offsetY,
        minScale = minScale,
        transformableState = transformableState,
        applyZoom = onZoom,
        applyPan = onPan
    )
}
