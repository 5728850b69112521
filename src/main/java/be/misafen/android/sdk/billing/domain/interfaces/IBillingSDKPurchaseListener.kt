package be.misafen.android.sdk.billing.domain.interfaces

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Told of a purchase once Play Billing has acknowledged it.
 */
interface IBillingSDKPurchaseListener {
    /**
     * @param billingResult The result of the acknowledgement.
     * @param purchases The purchases of the latest Play Billing update.
     */
    fun onPurchase(billingResult: BillingResult, purchases: List<Purchase>)
}
