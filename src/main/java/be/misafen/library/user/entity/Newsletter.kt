package be.misafen.library.user.entity

import kotlinx.serialization.Serializable

/** One newsletter opt-in sent with a registration. */
@Serializable
data class Newsletter(
    val code: String,
    val subscribed: Boolean,
)
