/*
 * Lists the requests the GPG view model accepts; some carry data such as the challenge, code or
 * token details.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.webview

sealed class GPGIntents {
    class GetAccessToken(val challenge: String, val code: String) : GPGIntents()
    class SaveTokens(val expiresAt: Long, val accessToken: String, val name: String) : GPGIntents()
    object UseAccessToken: GPGIntents()
    object RefreshToken : GPGIntents()
    object Ready : GPGIntents()
    object Loading : GPGIntents()
}
