/*
 * Serializable logout result whose two fields default to null, so either may be absent when
 * decoded.
 */
package com.misafen.android.sdk.sdkauthentication.domain.models.webview

import kotlinx.serialization.Serializable

@Serializable
data class MisafenAuthLogoutResponse(
    val tokens: List<MisafenAuthToken>? = null,
    val autoLogoutSsoV2Url: String? = null
)
