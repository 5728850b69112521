/*
 * Models an ad slot's lifecycle for a placement and type. The loaded states copy the placement and
 * type from their previous state, so that identity carries across transitions. The private
 * constructor limits the states to these three subclasses.
 */
package be.misafen.sudinfo.androidApp.logic.ad

import be.misafen.library.editorial.ads.AdPlacement
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.smartadserver.android.library.model.SASNativeAdElement
import com.smartadserver.android.library.ui.SASBannerView

sealed class AdState private constructor(
    val ad: AdPlacement,
    val adType: AdType
) {

    class Loading(ad: AdPlacement, adType: AdType) : AdState(ad, adType)
    class GAMLoaded(
        previousState: AdState,
        val unitId: String,
        val adRequest: AdManagerAdRequest
    ) : AdState(previousState.ad, previousState.adType)
    /**
     * Both views are optional, so one instance can hold a banner, a native element, or neither.
     */
    class SmartAdLoaded(
        previousState: AdState,
        val adBanner: SASBannerView? = null,
        val adNative: SASNativeAdElement? = null
    ) : AdState(previousState.ad, previousState.adType)
}
