package be.misafen.sudinfo.androidApp.logic.purchases

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log

import be.misafen.android.sdk.billing.data.BillingSDK
import be.misafen.android.sdk.billing.domain.entity.BillingSDKConfiguration
import be.misafen.android.sdk.billing.domain.entity.tracking.OfferTrackingData
import be.misafen.android.sdk.billing.domain.interfaces.IBillingSDKPurchaseListener
import be.misafen.android.sdk.billing.domain.interfaces.manager.IBillingSDKManager
import be.misafen.library.core.network.Backend
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.PurchaseConfig

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * The app's side of Play Billing: starts the billing SDK with the store products the app sells,
 * answers the screens' questions about those products (details, prices, the user's current
 * subscription), and records each new purchase on the user's account.
 */
class BillingManager(
    private val application: Application,
    private val userManager: UserManager,
    private val purchaseConfig: PurchaseConfig,
) : IBillingSDKManager {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val httpClient by lazy { OkHttpClient() }

    /** The store ids of the enabled products, lowercased like the ids the screens ask for. */
    private val subscriptionIds: List<String>
        get() = purchaseConfig.products.values
            .filter { it.enabled }
            .mapNotNull { it.skuStore?.lowercase() }

    /** Connects to the store and asks for the products and the user's current subscription. */
    override fun initializeBilling() {
        BillingSDK.entryPoint.initializeWithConfiguration(
            BillingSDKConfiguration(
                context = application,
                needInitializeProducts = true,
                needInitializeUserSubscription = true,
                subscriptionIds = subscriptionIds,
            )
        )
    }

    /** [listener] hears of every purchase the store reports. */
    override fun registerToBillingPurchaseListener(listener: IBillingSDKPurchaseListener) {
        BillingSDK.entryPoint.registerToBillingPurchase(listener)
    }

    /** The user's current subscription purchase, null when there is none. */
    override fun getPurchase(): Purchase? = BillingSDK.entryPoint.getPurchase()

    /** The store details of the subscription [productId], null until the store has sent them. */
    override fun giveMeSubscriptionFromProductId(productId: String): ProductDetails? {
        val subscriptions = BillingSDK.entryPoint.getMapSubscriptions()
        return subscriptions[productId]
            ?: subscriptions.entries.firstOrNull { it.key.equals(productId, ignoreCase = true) }?.value
    }

    /** The price of the first period when the offer starts with a cheaper one, "" otherwise. */
    override fun getIntroductoryPrice(productId: String): String {
        val phases = pricingPhases(productId)
        return if (phases.size > 1) phases.first().formattedPrice else ""
    }

    /** The regular (last) price of the subscription, "" while unknown. */
    override fun getPrice(productId: String): String =
        pricingPhases(productId).lastOrNull()?.formattedPrice ?: ""

    private fun pricingPhases(productId: String): List<ProductDetails.PricingPhase> =
        giveMeSubscriptionFromProductId(productId)
            ?.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList
            ?: emptyList()

    /** What the offer tracking sends for the product about to be bought. */
    override fun onInitializeOfferTrack(productDetails: ProductDetails): OfferTrackingData =
        OfferTrackingData(
            id = productDetails.productId,
            name = productDetails.name,
            price = getPrice(productDetails.productId),
        )

    /**
     * Records [purchase] on the logged-in user's account; [fnOnSuccess] or [fnOnError] then runs
     * on the main thread. Without a logged-in user the purchase cannot be recorded.
     */
    override fun savePurchase(purchase: Purchase, fnOnSuccess: (() -> Unit)?, fnOnError: (() -> Unit)?) {
        val login = userManager.getLogin()
        if (login == null) {
            mainHandler.post { fnOnError?.invoke() }
            return
        }
        scope.launch {
            val body = JSONObject()
                .put("orderId", purchase.orderId)
                .put("productId", purchase.products.firstOrNull())
                .put("purchaseToken", purchase.purchaseToken)
                .put("packageName", application.packageName)
                .toString()
                .toRequestBody(JSON)
            val request = Request.Builder()
                .url(Backend.url("$PURCHASES_URL/users/${login.loginId}/purchases"))
                .header("Authorization", "Bearer ${login.loginToken}")
                .post(body)
                .build()
            val saved = try {
                httpClient.newCall(request).execute().use { it.isSuccessful }
            } catch (e: IOException) {
                Log.e(TAG, "purchase ${purchase.orderId} not recorded", e)
                false
            }
            mainHandler.post { if (saved) fnOnSuccess?.invoke() else fnOnError?.invoke() }
        }
    }

    private companion object {
        const val TAG = "BillingManager"
        /** The account API the purchases are recorded with. */
        const val PURCHASES_URL = "https://api-gateway.news.example/sso/api/v1"
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
