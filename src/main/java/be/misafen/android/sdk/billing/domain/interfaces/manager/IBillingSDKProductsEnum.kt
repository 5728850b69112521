package be.misafen.android.sdk.billing.domain.interfaces.manager

/**
 * Implemented by the app's enum of store products.
 */
interface IBillingSDKProductsEnum {
    /**
     * The product's id in the store.
     */
    val value: String
}
