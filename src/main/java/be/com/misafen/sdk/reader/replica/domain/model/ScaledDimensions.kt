package be.com.misafen.sdk.reader.replica.domain.model

/**
 * Data class representing scaled PDF dimensions.
 *
 * Holds the width and height of the scaled PDF.
 *
 * @property width The scaled width of the PDF.
 * @property height The scaled height of the PDF.
 */
data class ScaledDimensions(
    val width: Int,
    val height: Int
)
