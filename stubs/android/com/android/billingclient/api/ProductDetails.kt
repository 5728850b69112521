// Stand-in for Play Billing (the Play Store service is absent here): a product on sale, from the stand-in's catalogue or a test.
package com.android.billingclient.api

/** Built from the stand-in store's catalogue, or by a test (see TestBillingStore). */
class ProductDetails(
    val productId: String,
    val productType: String,
    val name: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class SubscriptionOfferDetails(val offerToken: String, val pricingPhases: PricingPhases)

    /** In the order they are charged: e.g. an introductory phase, then the regular price. */
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    /** billingPeriod in ISO 8601 (e.g. "P1M"); billingCycleCount 0 = recurs until cancelled. */
    class PricingPhase(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingPeriod: String,
        val billingCycleCount: Int,
    )

    override fun toString(): String = "ProductDetails(productId=$productId, type=$productType, name=$name)"
}
