/*
 * Holds the current offer tracking data, which is null until set.
 */
package be.misafen.sudinfo.androidApp.data.manager

import be.misafen.android.sdk.billing.domain.entity.tracking.OfferTrackingData

class OfferTrackingManager {
    var offerTrackingData: OfferTrackingData? = null

}
