package be.com.misafen.sdk.reader.replica.domain.model

/**
 * Stores if a scaled PDF fits horizontally and/or vertically within a container viewport.
 *
 * @property fitsHorizontally True if the scaled PDF fits the container width.
 * @property fitsVertically True if the scaled PDF fits the container height.
 */
data class PDFViewportFit(val fitsHorizontally: Boolean, val fitsVertically: Boolean)
