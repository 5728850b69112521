package be.misafen.library.user.entity

/** What is measured about a subscription product shown or bought. */
data class ProductAnalytics(
    val product: PurchaseConfig.Product,
    val productType: ProductType,
    val price: String,
    val from: String,
    val transactionId: String? = null,
)
