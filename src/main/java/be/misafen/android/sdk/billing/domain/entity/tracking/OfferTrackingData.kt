/*
 * Mutable string fields for an offer, each with a default so an empty instance can be built.
 */
package be.misafen.android.sdk.billing.domain.entity.tracking

data class OfferTrackingData(
    var id: String = "",
    var name: String = "",
    var price: String = ""
)
