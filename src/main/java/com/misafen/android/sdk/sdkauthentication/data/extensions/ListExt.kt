/*
 * Turns a token list into JSON using the SDK's shared Json configuration.
 */
package com.misafen.android.sdk.sdkauthentication.data.extensions

import com.misafen.android.sdk.sdkauthentication.data.webview.builder.SharedAuth
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthToken
import kotlinx.serialization.encodeToString

internal fun  List<MisafenAuthToken>.toJsonString(): String {
    // This uses the same Json instance as toTokenList, so that function can decode the result.
    return SharedAuth.json.encodeToString(this)
}
