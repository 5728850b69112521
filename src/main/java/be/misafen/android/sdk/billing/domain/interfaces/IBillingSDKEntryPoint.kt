package be.misafen.android.sdk.billing.domain.interfaces

import androidx.appcompat.app.AppCompatActivity
import be.misafen.android.sdk.billing.domain.entity.BillingSDKConfiguration
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * The billing SDK's entry point (BillingSDK.entryPoint): connects to Play Billing, reads the
 * user's subscription and the subscription products, and starts purchases.
 */
interface IBillingSDKEntryPoint {

    fun registerToListener(observer: IBillingSDKListener)

    /**
     * The observer is told of each acknowledged purchase; it replaces any earlier one.
     */
    fun registerToBillingPurchase(observer: IBillingSDKPurchaseListener)

    fun registerToUserSubscriptionListener(observer: IBillingSDKUserSubscriptionListener)

    fun unregisterFromListener()

    fun unregisterFromBillingPurchaseListener()

    fun unregisterFromUserSubscriptionListener()

    /**
     * Builds the Play Billing client from [configuration] and connects it; once connected, reads
     * the user's subscription and the products the configuration asks for.
     */
    fun initializeWithConfiguration(configuration: BillingSDKConfiguration)

    /**
     * Asks Play Billing for the user's subscription purchases; the first one, if any, becomes
     * [getPurchase].
     */
    fun getUserSubscription()

    /**
     * Asks Play Billing for the details of the subscription [productId]; they land in
     * [getMapSubscriptions].
     */
    fun getSubscription(productId: String)

    /**
     * Details of the subscription products received so far, by product id.
     */
    fun getMapSubscriptions(): Map<String, ProductDetails>

    /**
     * The user's subscription purchase, or null while none is known.
     */
    fun getPurchase(): Purchase?

    /**
     * Opens the Play purchase screen for [productDetails]: a new subscription, or an upgrade of
     * the known one.
     */
    fun purchaseProduct(activity: AppCompatActivity, productDetails: ProductDetails)

    /**
     * Reading it asks Play Billing again for the user's subscription ([getUserSubscription]) and
     * gives the purchase known until the answer arrives ([getPurchase]).
     */
    val userSubscription: Purchase?
        get() {
            getUserSubscription()
            return getPurchase()
        }
}
