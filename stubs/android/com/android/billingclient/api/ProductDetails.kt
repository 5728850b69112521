// Stand-in for Play Billing (the Play Store service is absent here): a product on sale; none exists unless a test adds one.
package com.android.billingclient.api

/** Built by tests only (see TestBillingStore). */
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
