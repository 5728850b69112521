package be.misafen.sudinfo.androidApp.logic.purchases

/**
 * A screen that sells subscriptions in the app: told when billing is ready and how a purchase
 * ended.
 */
interface IInAppPurchase {
    fun onInAppPurchaseSuccess()
    fun onInAppPurchaseError()
    fun onBillingInitialized()
}
