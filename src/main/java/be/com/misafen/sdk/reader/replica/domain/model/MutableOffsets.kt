/*
 * Pair of x and y floats that can be changed in place.
 */
package be.com.misafen.sdk.reader.replica.domain.model

data class MutableOffsets(
    var x: Float,
    var y: Float
)
