// Stand-in for the Smart AdServer (Equativ) display SDK (not served by the registry): a banner view; every load fails with "no ad to deliver".
package com.smartadserver.android.library.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.smartadserver.android.library.exception.SASNoAdToDeliverException
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.model.SASAdPlacement

class SASBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface BannerListener {
        fun onBannerAdLoaded(bannerView: SASBannerView, adElement: SASAdElement)
        fun onBannerAdFailedToLoad(bannerView: SASBannerView, exception: Exception)
        fun onBannerAdClicked(bannerView: SASBannerView)
        fun onBannerAdExpanded(bannerView: SASBannerView)
        fun onBannerAdCollapsed(bannerView: SASBannerView)
        fun onBannerAdResized(bannerView: SASBannerView)
        fun onBannerAdClosed(bannerView: SASBannerView)
        fun onBannerAdVideoEvent(bannerView: SASBannerView, videoEvent: Int)
    }

    var bannerListener: BannerListener? = null

    /** The listener present when the answer arrives (on the main looper) gets onBannerAdFailedToLoad. */
    fun loadAd(placement: SASAdPlacement) {
        Handler(Looper.getMainLooper()).post {
            bannerListener?.onBannerAdFailedToLoad(this, SASNoAdToDeliverException("No ad to deliver for $placement"))
        }
    }
}
