package app.pdf.view

import be.com.misafen.sdk.reader.replica.domain.model.PDFCoordinates
import be.com.misafen.sdk.reader.replica.domain.model.ScaledDimensions

/**
 * Maps a point on screen to page coordinates by removing the pan offset and the zoom, e.g.
 * screen x 250 with offset 50 and scale 2 gives page x 100.
 */
internal fun screenToPdfCoordinates(
    screenX: Float,
    screenY: Float,
    offsetX: Float,
    offsetY: Float,
    scale: Float
): PDFCoordinates = PDFCoordinates(
    (screenX - offsetX) / scale,
    (screenY - offsetY) / scale
)

/**
 * True when the page point lies on the page, edges included.
 */
internal fun isWithinPDFBounds(x: Float, y: Float, pdfWidth: Int, pdfHeight: Int): Boolean =
    x >= 0f && y >= 0f && x <= pdfWidth && y <= pdfHeight

/**
 * Size of the page at [scale] in whole pixels (truncated), e.g. 600 x 800 at 1.5 gives 900 x 1200.
 */
internal fun getScaledPDFDimensions(pdfWidth: Int, pdfHeight: Int, scale: Float): ScaledDimensions =
    ScaledDimensions((pdfWidth * scale).toInt(), (pdfHeight * scale).toInt())
