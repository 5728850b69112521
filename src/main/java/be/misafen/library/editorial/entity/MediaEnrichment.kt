package be.misafen.library.editorial.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Kinds of media an article is enriched with (shown as small icons on its cell). */
@Serializable
enum class MediaEnrichment {
    @SerialName("photo") PHOTO,
    @SerialName("audio") AUDIO,
    @SerialName("video") VIDEO,
    @SerialName("other") OTHER,
}
