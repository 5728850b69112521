package be.misafen.android.sdk.billing.domain.interfaces.manager

interface IBillingSDKManagerProductPrice {
    /**
     * The formatted regular price of the subscription [productId].
     */
    fun getPrice(productId: String): String
}
