package be.misafen.library.user.entity

/**
 * The in-app subscription products by key (e.g. "subscriptionStartMonth"), and the offer version
 * reported when a paywall names none.
 */
data class PurchaseConfig(
    val products: Map<String, Product>,
    val offerVersion: String?,
) {
    /**
     * One store product: how it is paid, whether it is sold, the offer id and the store's product
     * id.
     */
    data class Product(
        val paymentType: String,
        val enabled: Boolean,
        val offerId: String,
        val skuStore: String?,
    )
}
