package be.misafen.android.sdk.billing.domain.interfaces.manager

import com.android.billingclient.api.ProductDetails

interface IBillingSDKManagerSubscriptionFromProductId {
    /**
     * The store details of the subscription [productId], or null when Play Billing has not
     * given them.
     */
    fun giveMeSubscriptionFromProductId(productId: String): ProductDetails?
}
