package com.misafen.android.sdk.sdkauthentication.domain.models.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data class [MisafenAuthTokenData] to hold all required authentication parameters.
 *
 * @property code The authorization code received from the authentication server.
 * @property clientId The client ID of the application.
 * @property brandId The brand ID of the application.
 * @property grantType The grant type for the authentication flow.
 * @property redirectUri The redirect URI for the authentication flow.
 * @property codeVerifier The code verifier for the authentication flow.
 */
@Serializable
data class MisafenAuthTokenData(
    val code: String,
    @SerialName("client_id") val clientId: String,
    val brandId: String,
    @SerialName("grant_type") val grantType: String,
    @SerialName("redirect_uri") val redirectUri: String,
    @SerialName("code_verifier") val codeVerifier: String
)
