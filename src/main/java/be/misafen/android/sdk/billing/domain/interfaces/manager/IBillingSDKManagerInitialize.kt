package be.misafen.android.sdk.billing.domain.interfaces.manager

interface IBillingSDKManagerInitialize {
    /**
     * Sets up billing (the SDK's connection to Play Billing); called once, when the app starts.
     */
    fun initializeBilling()
}
