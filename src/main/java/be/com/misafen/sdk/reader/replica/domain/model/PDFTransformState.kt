package be.com.misafen.sdk.reader.replica.domain.model

import androidx.compose.foundation.gestures.TransformableState

/**
 * Data class representing the state of the PDF transformations, including scaling and panning.
 * This class also holds callback functions for applying zoom and pan transformations.
 *
 * @property scale The current zoom level of the PDF.
 * @property offsetX The current horizontal pan offset.
 * @property offsetY The current vertical pan offset.
 * @property minScale The minimum allowed zoom scale.
 * @property transformableState The Compose TransformableState managing gestures.
 * @property applyZoom A callback to apply zoom transformations centered at (centerX, centerY).
 * @property applyPan A callback to apply panning transformations.
 */
data class PDFTransformState(
    val scale: Float,
    val offsetX: Float,
    val offsetY: Float,
    val minScale: Float,
    val transformableState: TransformableState,
    val applyZoom: (newScale: Float, centerX: Float, centerY: Float) -> Unit,
    val applyPan: (pan: Float, containerHeight: Float) -> Unit
)
