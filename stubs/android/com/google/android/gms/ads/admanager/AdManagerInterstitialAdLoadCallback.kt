// Stand-in for Google Mobile Ads (its API is not served by the registry): the result of an interstitial load.
package com.google.android.gms.ads.admanager

import com.google.android.gms.ads.LoadAdError

abstract class AdManagerInterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
