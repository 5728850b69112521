/*
 * Serializable webview auth response; every field defaults to null, so missing JSON keys decode as
 * null rather than failing.
 */
package com.misafen.android.sdk.sdkauthentication.domain.models.webview

import kotlinx.serialization.Serializable

@Serializable
data class MisafenAuthTokenResponse(
    val tokens: List<MisafenAuthToken>? = null,
    val returnToPartner: String? = null,
    val redirectHydra: String? = null,
)
