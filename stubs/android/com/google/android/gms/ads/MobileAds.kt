// Stand-in for Google Mobile Ads (its API is not served by the registry): SDK start-up; there is no ad service behind it.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {

    /** The listener is called on the main looper. */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(InitializationStatus()) }
    }

    /** Nothing to connect: no ad is ever shown in the web view. */
    @JvmStatic
    fun registerWebView(webView: WebView) {
    }
}
