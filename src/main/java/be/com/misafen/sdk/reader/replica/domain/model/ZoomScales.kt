package be.com.misafen.sdk.reader.replica.domain.model

/**
 * Data class representing the scales and offsets for zoom calculations.
 *
 * @property initialScale The initial scale factor.
 * @property referenceScale The reference scale for the current zoom level.
 * @property initialOffsetX The initial horizontal offset.
 * @property initialOffsetY The initial vertical offset.
 */
data class ZoomScales(
    val initialScale: Float,
    val referenceScale: Float,
    val initialOffsetX: Float,
    val initialOffsetY: Float
)
