// Stand-in for Google Mobile Ads (its API is not served by the registry): a native ad's assets; none is ever loaded.
package com.google.android.gms.ads.nativead

import android.net.Uri

abstract class NativeAd {
    abstract val headline: String?
    abstract val advertiser: String?
    abstract val images: List<Image>

    abstract class Image {
        abstract val uri: Uri?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
