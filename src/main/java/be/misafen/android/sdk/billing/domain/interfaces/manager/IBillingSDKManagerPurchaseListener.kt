package be.misafen.android.sdk.billing.domain.interfaces.manager

import be.misafen.android.sdk.billing.domain.interfaces.IBillingSDKPurchaseListener

interface IBillingSDKManagerPurchaseListener {
    /**
     * [listener] is told of the next acknowledged purchases; it replaces any earlier listener.
     */
    fun registerToBillingPurchaseListener(listener: IBillingSDKPurchaseListener)
}
