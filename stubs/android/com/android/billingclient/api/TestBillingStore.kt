// Stand-in for Play Billing (the Play Store service is absent here): the stand-in store, selling its catalogue (catalogue.json); no purchase until a test's own call adds one.
package com.android.billingclient.api

import android.os.Handler
import android.os.Looper
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray

/**
 * The Play Billing stand-in's store and its test hooks. It sells the subscriptions of
 * catalogue.json (beside this class, on the class path): each product's price phases in euros, in
 * the order they are charged. Purchases exist only when a test adds them.
 */
object TestBillingStore {

    private class StoredPurchase(val productType: String, val purchase: Purchase)

    private val products = CopyOnWriteArrayList(catalogue())
    private val storedPurchases = CopyOnWriteArrayList<StoredPurchase>()
    private val flows = CopyOnWriteArrayList<BillingFlowParams>()
    private val clients = CopyOnWriteArrayList<StandInBillingClient>()

    /** Test hook: the store sells this product (queryProductDetailsAsync finds it). */
    @JvmStatic
    fun addProductDetailsForTest(productDetails: ProductDetails) {
        products.removeAll { it.productId == productDetails.productId && it.productType == productDetails.productType }
        products += productDetails
    }

    /** Test hook: the user already owns this purchase (queryPurchasesAsync returns it). */
    @JvmStatic
    @JvmOverloads
    fun addPurchaseForTest(purchase: Purchase, productType: String = BillingClient.ProductType.SUBS) {
        storedPurchases.removeAll { it.purchase.purchaseToken == purchase.purchaseToken }
        storedPurchases += StoredPurchase(productType, purchase)
    }

    /**
     * Test hook: a purchase completes in the Play Store. The purchase is stored, then every
     * connected client's PurchasesUpdatedListener gets OK with it, on the main looper.
     */
    @JvmStatic
    @JvmOverloads
    fun completePurchaseForTest(purchase: Purchase, productType: String = BillingClient.ProductType.SUBS) {
        addPurchaseForTest(purchase, productType)
        Handler(Looper.getMainLooper()).post {
            clients.forEach { it.purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK), listOf(purchase)) }
        }
    }

    /** The purchase flows the app launched, oldest first. */
    @JvmStatic
    val launchedFlows: List<BillingFlowParams>
        get() = flows.toList()

    /** The stored purchases, with their current acknowledgement state. */
    @JvmStatic
    val purchases: List<Purchase>
        get() = storedPurchases.map { it.purchase }

    /** Test hook: the store sells its catalogue again, holds no purchase, and forgets the connected clients. */
    @JvmStatic
    fun resetForTest() {
        products.clear()
        products += catalogue()
        storedPurchases.clear()
        flows.clear()
        clients.clear()
    }

    /** Clients of another application object (an earlier process or test) are forgotten. */
    internal fun register(client: StandInBillingClient) {
        clients.removeAll { it.application !== client.application }
        if (client !in clients) clients += client
    }

    internal fun unregister(client: StandInBillingClient) {
        clients -= client
    }

    private fun catalogue(): List<ProductDetails> {
        val json = TestBillingStore::class.java.getResourceAsStream("catalogue.json")!!.bufferedReader().use { JSONArray(it.readText()) }
        return (0 until json.length()).map { json.getJSONObject(it) }.map { product ->
            val id = product.getString("productId")
            val phases = product.getJSONArray("phases").let { list -> (0 until list.length()).map { list.getJSONObject(it) } }.map { phase ->
                val price = phase.getDouble("price")
                ProductDetails.PricingPhase(String.format(Locale.FRANCE, "%.2f €", price), Math.round(price * 1_000_000), "EUR",
                    phase.getString("period"), phase.getInt("cycles"))
            }
            ProductDetails(id, BillingClient.ProductType.SUBS, product.getString("name"),
                listOf(ProductDetails.SubscriptionOfferDetails("offer-$id", ProductDetails.PricingPhases(phases))))
        }
    }

    internal fun purchases(productType: String): List<Purchase> =
        storedPurchases.filter { it.productType == productType }.map { it.purchase }

    internal fun productDetails(productId: String, productType: String): ProductDetails? =
        products.firstOrNull { it.productId == productId && it.productType == productType }

    internal fun recordLaunchedFlow(params: BillingFlowParams) {
        flows += params
    }

    @Synchronized
    internal fun acknowledge(purchaseToken: String): Boolean {
        val index = storedPurchases.indexOfFirst { it.purchase.purchaseToken == purchaseToken }
        if (index < 0) return false
        val stored = storedPurchases[index]
        storedPurchases[index] = StoredPurchase(stored.productType, stored.purchase.acknowledged())
        return true
    }
}
