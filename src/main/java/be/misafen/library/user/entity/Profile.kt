package be.misafen.library.user.entity

import kotlinx.serialization.Serializable

/** The signed-in user's profile as the SSO gives it. */
@Serializable
data class Profile(
    val email: String,
    val emailHash: String? = null,
    val contact: Contact,
) {
    @Serializable
    data class Contact(
        val firstName: String,
        val lastName: String,
    )
}
