/*
 * Serializable refresh-token request body; @SerialName maps four fields to snake_case JSON keys,
 * while brandId and fromCallback keep their property names.
 */
package com.misafen.android.sdk.sdkauthentication.domain.models.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MisafenRefreshToken(
    @SerialName("grant_type") val grantType: String,
    @SerialName("redirect_uri") val redirectUri: String,
    @SerialName("refresh_token") val refreshToken: String,
    val brandId: String,
    val fromCallback: Boolean,
    @SerialName("client_id") val clientId: String
)
