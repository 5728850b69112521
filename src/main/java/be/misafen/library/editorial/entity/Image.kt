package be.misafen.library.editorial.entity

import kotlinx.serialization.Serializable

/** A picture of an article in its sizes and crops (4:3, 16:9). */
@Serializable
data class Image(
    val displayTitle: String = "",
    val smallUrl: String = "",
    val mediumUrl: String = "",
    val mediumUrl43: String = "",
    val mediumUrl169: String = "",
    val largeUrl: String = "",
)
