/*
 * Loads Smart AdServer ads for an AdState. Once the base-class check passes, it fetches a WallyTag
 * for the ad, converts it to a SAS placement, and requests either a native ad or a banner view
 * depending on the ad type. Both paths report back asynchronously through SDK listeners. Each
 * listener clears the loading state before handing the caller a SmartAdLoaded state or the error.
 * The shared SDK configuration in init runs for each new instance, before any load.
 */
package be.misafen.sudinfo.androidApp.logic.ad.smartAd

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.ads.wallytag.WallyTagManager
import be.misafen.library.editorial.ads.wallytag.WallyTagScriptType
import be.misafen.sudinfo.androidApp.extensions.kmp.toSASAdPlacement
import be.misafen.sudinfo.androidApp.logic.ad.AdManager
import be.misafen.sudinfo.androidApp.logic.ad.AdState
import be.misafen.sudinfo.androidApp.logic.ad.AdType
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.model.SASAdPlacement
import com.smartadserver.android.library.model.SASNativeAdElement
import com.smartadserver.android.library.model.SASNativeAdManager
import com.smartadserver.android.library.ui.SASBannerView
import com.smartadserver.android.library.util.SASConfiguration
import kotlinx.coroutines.Job
import org.kodein.di.instance

class SmartAdManager(context: Context) : AdManager(context) {
    private val wallyTagManager: WallyTagManager by instance()

    override val job: Job
        get() = Job()

    init {
        // Smart AdServer site id
        SASConfiguration.getSharedInstance().configure(appContext, 0)
        // Location detection is turned off on the shared SDK instance, so it also applies to SDK
        // users outside this class.
        SASConfiguration.getSharedInstance().setAutomaticLocationDetectionAllowed(false)
    }

    override suspend fun loadAd(
        adState: AdState,
        onSuccess: (AdState) -> Unit,
        onError: (Throwable) -> Unit
    ): Boolean {
        // When the base-class check returns false, no tag is fetched and false goes back to the
        // caller without any callback being invoked.
        if (!super.loadAd(adState, onSuccess, onError)) return false

        try {
            // A failure here or in the placement conversion lands in the catch below, which
            // reports it through onError and returns false.
            val wallyTag = wallyTagManager.loadTag(adState.ad, WallyTagScriptType.DFP, CachePolicy.AUTO)
            val adPlacement = wallyTag.toSASAdPlacement()
            // Every ad type except NATIVE_AD takes the banner path.
            if (adState.adType != AdType.NATIVE_AD) {
                loadBanner(
                    adPlacement,
                    {
                        setLoadingState(adState, false)
                        onSuccess(AdState.SmartAdLoaded(adState, it))
                    }, {
                        setLoadingState(adState, false)
                        onError(it)
                    })
            } else {
                loadNative(
                    adPlacement,
                    {
                        setLoadingState(adState, false)
                        // A native result goes in as the third argument, with null in the banner
                        // slot.
                        onSuccess(AdState.SmartAdLoaded(adState, null, it))
                    }, {
                        setLoadingState(adState, false)
                        onError(it)
                    }
                )
            }
            // True only means the request was started; the loaded ad or the failure arrives later
            // through the callbacks above.
            return true
        } catch (error: Throwable) {
            Log.e("debugad", "loadSmartAd: ${adState.ad.position} - ${error.message}")
            setLoadingState(adState, false)
            onError(error)
        }
        return false
    }

    private fun loadNative(
        sasAdPlacement: SASAdPlacement,
        onAdLoaded: (SASNativeAdElement) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val nativeAdManager = SASNativeAdManager(appContext, sasAdPlacement)
        nativeAdManager.nativeAdListener = object : SASNativeAdManager.NativeAdListener {
            override fun onNativeAdLoaded(nativeAd: SASNativeAdElement) {
                onAdLoaded(nativeAd)
            }

            override fun onNativeAdFailedToLoad(p0: Exception) {
                onError(p0)
            }
        }
        nativeAdManager.loadNativeAd()
    }

    private fun loadBanner(
        sasAdPlacement: SASAdPlacement,
        onAdLoaded: (SASBannerView) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // A new banner view is built for each load and fills its parent, so the caller's container
        // decides its size.
        val bannerView = SASBannerView(appContext)
        bannerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        bannerView.bannerListener = object : SASBannerView.BannerListener {
            override fun onBannerAdLoaded(view: SASBannerView, adElement: SASAdElement) {
                // The listener's own view and adElement are ignored; the banner created above is
                // what goes to the caller.
                onAdLoaded(bannerView)
            }

            override fun onBannerAdFailedToLoad(view: SASBannerView, exception: Exception) {
                onError(exception)
            }

            // Clicks, closes, resizes and video events are ignored; only load success and failure
            // reach the caller.
            override fun onBannerAdClicked(p0: SASBannerView) {}

            override fun onBannerAdClosed(p0: SASBannerView) {}

            override fun onBannerAdCollapsed(p0: SASBannerView) {}

            override fun onBannerAdExpanded(p0: SASBannerView) {}

            override fun onBannerAdResized(p0: SASBannerView) {}

            override fun onBannerAdVideoEvent(p0: SASBannerView, p1: Int) {}
        }
        bannerView.loadAd(sasAdPlacement)
    }
}
