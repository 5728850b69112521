package be.com.misafen.sdk.reader.replica.domain.model

/**
 * Screen rectangle of one article zone, in pixels, with zoom and pan applied.
 *
 * @property x Left edge.
 * @property y Top edge.
 * @property width Width.
 * @property height Height.
 */
data class RegionScreenBounds(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int
)
