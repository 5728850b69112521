package be.misafen.library.user.entity

/**
 * What a user signs in with: an e-mail and a password, or the token a social network gave.
 */
sealed class Credentials

data class EmailCredentials(
    val email: String,
    val password: String,
    val stayConnected: Boolean = false,
) : Credentials()

data class SocialCredentials(
    val social: Social,
    val token: String,
) : Credentials()
