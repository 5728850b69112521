// Stand-in for Google Mobile Ads (its API is not served by the registry): interstitial loading; the load always fails with "no fill".
package com.google.android.gms.ads.admanager

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

/** No instance is ever handed out: there is no ad to show. */
abstract class AdManagerInterstitialAd {

    abstract var fullScreenContentCallback: FullScreenContentCallback?

    abstract fun show(activity: Activity)

    companion object {
        /** The callback gets onAdFailedToLoad (no fill) on the main looper. */
        @JvmStatic
        fun load(
            context: Context,
            adUnitId: String,
            request: AdManagerAdRequest,
            loadCallback: AdManagerInterstitialAdLoadCallback,
        ) {
            Handler(Looper.getMainLooper()).post { loadCallback.onAdFailedToLoad(LoadAdError.noFill()) }
        }
    }
}
