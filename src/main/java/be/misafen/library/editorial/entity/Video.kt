package be.misafen.library.editorial.entity

import kotlinx.serialization.Serializable

/**
 * A video of a playlist. [iframe] is the player's HTML, [url] its player address; the video is
 * known to the player by [id], [mdtk] (media token) and [zone]. Dates are "yyyy-MM-dd HH:mm:ss";
 * [lengthVideo] is in seconds.
 */
@Serializable
data class Video(
    val id: String,
    val title: String = "",
    val label: String? = null,
    val description: String? = null,
    val imageLarge: String? = null,
    val lengthVideo: Int = 0,
    val creationDate: String? = null,
    val publicationDate: String? = null,
    val updateDate: String? = null,
    val iframe: String = "",
    val url: String = "",
    val mdtk: String? = null,
    val zone: String? = null,
)
