package com.misafen.android.sdk.sdkauthentication.domain.models.webview

import kotlinx.serialization.Serializable

/**
 * Represents the authentication token structure.
 * @param name The name of the token.
 * @param value The value of the token.
 * @param maxAge The max age of the token.
 * @param domain The domain associated with the token.
 */
@Serializable
data class MisafenAuthToken(
    val name: String? = null,
    val value: String? = null,
    val maxAge: Int? = null,
    val domain: String? = null
)
