/*
 * Holds one snapshot of the GPG screen's state; by default it is idle, with no error and no
 * tokens.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.webview

import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthToken

data class GPGUIStates(
    val loading: Boolean = false,
    val error: String? = null,
    val ready: Boolean = false,
    val refreshToken: Boolean = false,
    val tokens: List<MisafenAuthToken>? = null
)
