/*
 * Immutable x and y pair, where data class equality compares both values.
 */
package be.com.misafen.sdk.reader.replica.domain.model

data class PDFCoordinates(
    val x: Float,
    val y: Float
)
