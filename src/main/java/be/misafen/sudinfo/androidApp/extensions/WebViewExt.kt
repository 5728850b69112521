/*
 * Applies the Gemius SDK user agent to the WebView when the callback delivers one; null leaves it
 * unchanged.
 */
package be.misafen.sudinfo.androidApp.extensions

import android.webkit.WebView
import com.gemius.sdk.Config

fun WebView.setGemiusWebViewUserAgent() {
    Config.getSdkUserAgent(context) { userAgentString ->
        userAgentString?.let {
            settings.userAgentString = it
        }
    }
}
