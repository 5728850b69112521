// Stand-in for Google Mobile Ads (its API is not served by the registry): callbacks of a banner or native ad load.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
