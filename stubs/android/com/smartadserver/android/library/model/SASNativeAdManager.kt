// Stand-in for the Smart AdServer (Equativ) display SDK (not served by the registry): native ad loading; every load fails with "no ad to deliver".
package com.smartadserver.android.library.model

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.smartadserver.android.library.exception.SASNoAdToDeliverException

class SASNativeAdManager(context: Context, val placement: SASAdPlacement) {

    interface NativeAdListener {
        fun onNativeAdLoaded(nativeAd: SASNativeAdElement)

        fun onNativeAdFailedToLoad(exception: Exception)
    }

    var nativeAdListener: NativeAdListener? = null

    /** The listener present when the answer arrives (on the main looper) gets onNativeAdFailedToLoad. */
    fun loadNativeAd() {
        Handler(Looper.getMainLooper()).post {
            nativeAdListener?.onNativeAdFailedToLoad(SASNoAdToDeliverException("No ad to deliver for $placement"))
        }
    }
}
