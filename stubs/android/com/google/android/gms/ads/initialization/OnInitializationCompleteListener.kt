// Stand-in for Google Mobile Ads (its API is not served by the registry): told when MobileAds.initialize has finished.
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
