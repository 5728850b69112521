/*
 * Saves a billing purchase and reports the outcome through optional success and error callbacks.
 */
package be.misafen.android.sdk.billing.domain.interfaces.manager

import com.android.billingclient.api.Purchase

interface IBillingSDKManagerInsertPurchase {
    fun savePurchase(purchase: Purchase, fnOnSuccess: (() -> Unit)? = null, fnOnError: (() -> Unit)? = null)
}
