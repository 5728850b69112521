// Stand-in for Play Billing (the Play Store service is absent here): a purchase; none exists unless a test adds one.
package com.android.billingclient.api

/** Built by tests only (see TestBillingStore); the stand-in store never sells anything itself. */
class Purchase(
    val products: List<String>,
    val purchaseToken: String,
    val orderId: String?,
    val purchaseState: Int = PurchaseState.PURCHASED,
    val isAcknowledged: Boolean = false,
) {
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    internal fun acknowledged() = Purchase(products, purchaseToken, orderId, purchaseState, true)

    override fun toString(): String =
        "Purchase(products=$products, orderId=$orderId, state=$purchaseState, acknowledged=$isAcknowledged)"
}
