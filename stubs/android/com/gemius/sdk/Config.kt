// Stand-in for the Gemius audience SDK (not served by the registry): its settings, kept in memory.
package com.gemius.sdk

import android.content.Context
import android.webkit.ValueCallback
import android.webkit.WebSettings

object Config {

    @Volatile
    private var userTrackingEnabled = true

    @JvmStatic
    fun setUserTrackingEnabled(enabled: Boolean) {
        userTrackingEnabled = enabled
    }

    @JvmStatic
    fun isUserTrackingEnabled(): Boolean = userTrackingEnabled

    /**
     * Hands the user agent Gemius would send (the system web view's default) to the callback, on
     * the calling thread; null when the system has none.
     */
    @JvmStatic
    fun getSdkUserAgent(context: Context, callback: ValueCallback<String?>) {
        val userAgent = runCatching { WebSettings.getDefaultUserAgent(context) }.getOrNull()
            ?: System.getProperty("http.agent")
        callback.onReceiveValue(userAgent)
    }
}
