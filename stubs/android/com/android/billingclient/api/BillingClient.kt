// Stand-in for Play Billing (the Play Store service is absent here): connects and sells its catalogue; no purchase exists unless a test adds one.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Every answer arrives on the main looper, as Play Billing's do.
 *
 * - startConnection: the client becomes ready and reports OK.
 * - queryPurchasesAsync / queryProductDetailsAsync: answer from TestBillingStore: its catalogue's
 *   products, and purchases only when a test put some in it.
 * - launchBillingFlow: the flow "opens" (OK) and the user cancels it: the PurchasesUpdatedListener
 *   gets USER_CANCELED with no purchases.
 * - acknowledgePurchase: acknowledges a purchase the store holds; ITEM_NOT_OWNED otherwise.
 */
abstract class BillingClient {

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val FEATURE_NOT_SUPPORTED = -2
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    object FeatureType {
        const val SUBSCRIPTIONS = "subscriptions"
    }

    object ProductType {
        const val SUBS = "subs"
    }

    abstract val isReady: Boolean

    abstract fun startConnection(listener: BillingClientStateListener)

    abstract fun endConnection()

    abstract fun isFeatureSupported(feature: String): BillingResult

    abstract fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener)

    abstract fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener)

    abstract fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult

    abstract fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener)

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        private var pendingPurchasesParams: PendingPurchasesParams? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        fun enablePendingPurchases(params: PendingPurchasesParams): Builder = apply { pendingPurchasesParams = params }

        fun build(): BillingClient {
            val purchasesListener = checkNotNull(listener) { "Please provide a valid listener for purchases updates." }
            checkNotNull(pendingPurchasesParams) { "Pending purchases for one-time products must be supported." }
            return StandInBillingClient(context.applicationContext, purchasesListener)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}

internal class StandInBillingClient(
    val application: Context,
    val purchasesUpdatedListener: PurchasesUpdatedListener,
) : BillingClient() {

    private val main = Handler(Looper.getMainLooper())

    @Volatile
    private var connected = false

    override val isReady: Boolean
        get() = connected

    override fun startConnection(listener: BillingClientStateListener) {
        main.post {
            connected = true
            TestBillingStore.register(this)
            listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
        }
    }

    override fun endConnection() {
        connected = false
        TestBillingStore.unregister(this)
    }

    /**
     * Only subscriptions are reported as supported; any other feature is refused, whereas Play
     * Billing answers according to what the device's Play Store supports.
     */
    override fun isFeatureSupported(feature: String): BillingResult = when {
        !connected -> disconnected()
        feature == FeatureType.SUBSCRIPTIONS -> BillingResult(BillingResponseCode.OK)
        else -> BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature not supported: $feature")
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        main.post {
            if (!connected) {
                listener.onQueryPurchasesResponse(disconnected(), emptyList())
            } else {
                listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), TestBillingStore.purchases(params.productType))
            }
        }
    }

    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        main.post {
            if (!connected) {
                listener.onProductDetailsResponse(disconnected(), QueryProductDetailsResult(emptyList()))
            } else {
                val found = params.productList.mapNotNull { TestBillingStore.productDetails(it.productId, it.productType) }
                listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), QueryProductDetailsResult(found))
            }
        }
    }

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!connected) return disconnected()
        TestBillingStore.recordLaunchedFlow(params)
        main.post {
            purchasesUpdatedListener.onPurchasesUpdated(
                BillingResult(BillingResponseCode.USER_CANCELED, "No Play Store here: the purchase was not made"),
                null,
            )
        }
        return BillingResult(BillingResponseCode.OK)
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        main.post {
            val result = when {
                !connected -> disconnected()
                TestBillingStore.acknowledge(params.purchaseToken) -> BillingResult(BillingResponseCode.OK)
                else -> BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token")
            }
            listener.onAcknowledgePurchaseResponse(result)
        }
    }

    private fun disconnected() = BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected: call startConnection first")
}
