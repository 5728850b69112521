/*
 * Holds a titled zone as "x1,y1,x2,y2" strings and parses them again into four-float arrays on
 * every property read.
 */
package be.com.misafen.sdk.reader.replica.domain.model

data class ArticleZone(val title:String,val normalisedCoordinates: List<String>) {
    constructor(title: String, normalisedCoordinates: String) : this(title, listOf(normalisedCoordinates))

    private fun parseCoordinateString(coordinateString: String): FloatArray {
        val parts = coordinateString.split(",")
        require(parts.size == 4) { "Invalid coordinates format. Expected 'x1,y1,x2,y2'" }
        // "0.1, 0.2,0.5,0.6" gives [0.1,0.2,0.5,0.6]; a wrong part count fails require, and a
        // non-number throws NumberFormatException.
        return FloatArray(4) { parts[it].trim().toFloat() }
    }

    val allCoordinates: List<FloatArray>
        get() = normalisedCoordinates.map { parseCoordinateString(it) }

    /**
     * Parses only the first string, so an empty list throws IndexOutOfBoundsException.
     */
    val coordinates: FloatArray
        get() = parseCoordinateString(normalisedCoordinates[0])
}
