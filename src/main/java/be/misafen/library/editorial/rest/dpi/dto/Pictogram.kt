package be.misafen.library.editorial.rest.dpi.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The pictogram the back end puts on an article cell. */
@Serializable
enum class Pictogram {
    @SerialName("vidéo") VIDÉO,
    @SerialName("direct") DIRECT,
}
