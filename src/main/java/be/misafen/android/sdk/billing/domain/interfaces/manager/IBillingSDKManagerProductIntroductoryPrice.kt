package be.misafen.android.sdk.billing.domain.interfaces.manager

interface IBillingSDKManagerProductIntroductoryPrice {
    /**
     * The formatted introductory price of the subscription [productId] (its first, discounted
     * period).
     */
    fun getIntroductoryPrice(productId: String): String
}
