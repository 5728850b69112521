package be.misafen.library.user.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The social networks a user can sign in with. */
@Serializable
enum class Social {
    @SerialName("facebook")
    FACEBOOK,

    @SerialName("google")
    GOOGLE,
}
