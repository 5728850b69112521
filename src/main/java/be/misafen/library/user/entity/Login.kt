package be.misafen.library.user.entity

import kotlinx.serialization.Serializable

/**
 * A session on the SSO: the user's id, the short-lived login token sent with each call, and the
 * long-term token that gets a new login token. [urlLinkSocial] is set when a social sign-in matched
 * an account that the social network is not linked to yet: posting to it links them.
 */
@Serializable
data class Login(
    val loginId: String,
    val loginToken: String,
    val longTermToken: String,
    val urlLinkSocial: String? = null,
)
