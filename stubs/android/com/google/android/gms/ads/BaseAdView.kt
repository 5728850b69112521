// Stand-in for Google Mobile Ads (its API is not served by the registry): a banner view; every load ends in "no fill", so it stays empty.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class BaseAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var adUnitId: String? = null
    var adListener: AdListener? = null

    @set:JvmName("assignAdSize")
    var adSize: AdSize? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    /** The listener present when the answer arrives (on the main looper) gets onAdFailedToLoad. */
    fun loadAd(request: AdRequest) {
        checkNotNull(adUnitId) { "The ad unit ID must be set before loadAd" }
        checkNotNull(adSize) { "The ad size must be set before loadAd" }
        Handler(Looper.getMainLooper()).post { adListener?.onAdFailedToLoad(LoadAdError.noFill()) }
    }
}
