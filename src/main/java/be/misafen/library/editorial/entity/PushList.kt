package be.misafen.library.editorial.entity

import kotlinx.serialization.Serializable

/** A push theme the user can subscribe to; [subscribed] is the user's choice. */
@Serializable
data class PushList(
    val id: String,
    val name: String,
    val analyticsId: String,
    val defaultActivated: Boolean,
    var subscribed: Boolean = defaultActivated,
    val isRegion: Boolean = false,
)
