package be.misafen.android.sdk.billing.domain.interfaces.manager

import com.android.billingclient.api.Purchase

interface IBillingSDKManagerPurchase {
    /**
     * The user's current subscription purchase, or null when there is none.
     */
    fun getPurchase(): Purchase?
}
