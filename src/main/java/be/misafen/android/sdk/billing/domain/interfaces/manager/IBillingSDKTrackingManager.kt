/*
 * Builds offer tracking data from billing product details, which the attribute-map extension can
 * then flatten.
 */
package be.misafen.android.sdk.billing.domain.interfaces.manager

import be.misafen.android.sdk.billing.domain.entity.tracking.OfferTrackingData

import com.android.billingclient.api.ProductDetails

interface IBillingSDKTrackingManager {
    fun onInitializeOfferTrack(productDetails: ProductDetails): OfferTrackingData
}
