/*
 * Serializable record of four required strings for a logout; decoding fails if any field is
 * missing.
 */
package com.misafen.android.sdk.sdkauthentication.domain.models.webview

import kotlinx.serialization.Serializable

@Serializable
data class MisafenAuthLogout(
    val brandId: String,
    val email: String,
    val oAuth2ClientId: String,
    val returnTo: String
)
