/*
 * Product record with two URLs and nullable tokens, not marked serializable; fromApp is true
 * unless set.
 */
package com.misafen.android.sdk.sdkauthentication.domain.models.webview

data class MisafenAuthProductData(
    val productId: String,
    val originUrl: String,
    val callbackUrl: String,
    val loginToken: String?,
    val longTermToken: String?,
    val fromApp: Boolean = true
)
