package be.misafen.android.sdk.billing.domain.entity

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * What the SDK has learnt from Play Billing: the user's subscription purchase (null while none is
 * known) and the details of the subscription products, by product id.
 */
class BillingSDKInfo {
    var purchase: Purchase? = null

    /**
     * A HashMap, which the entry point fills in place as product details arrive.
     */
    val mapSubscriptions: Map<String, ProductDetails> = HashMap()
}
