/*
 * Callback for a click on the page, with dimensions, tap position, scale and a normalised
 * coordinate string.
 */
package be.com.misafen.sdk.reader.replica.domain.interfaces

interface OnPDFClickListener {
    fun onPDFClicked(width: Int, height: Int, x: Float, y: Float, scale: Float, normalisedCoordinates: String)
}
