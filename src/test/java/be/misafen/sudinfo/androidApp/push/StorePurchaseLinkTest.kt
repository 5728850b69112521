/*
 * Checks that a store-purchase deep link, delivered to a subscriptions screen that is already
 * open, starts a billing flow for the linked product. Once per class, the companion seeds the test
 * billing store with one subscription product before the tests and empties the store afterwards.
 * The test signs in and waits until the app's billing manager can see that product. It then opens
 * the screen, hands it the link through the two-argument new-intent path, and waits until the
 * store records a launched flow for that product. Each test signs out when it ends.
 */
package be.misafen.sudinfo.androidApp.push

import android.app.ComponentCaller
import android.content.Intent
import be.misafen.library.user.entity.OfferContext
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.Application
import be.misafen.sudinfo.androidApp.ui.subscription.activity.SubscriptionsActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.TestBillingStore
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The store-purchase link reaches the open offers screen, which starts buying that offer. */
class StorePurchaseLinkTest : AppTest() {

    companion object {
        private const val OFFER = "premium_month_2021"

        @JvmStatic
        @BeforeClass
        fun theStoreSellsTheOffer() {
            // The store is reset first so that products left by other test classes in the shared
            // store are not present.
            TestBillingStore.resetForTest()
            // The amount is in micros: 9_990_000 micros is 9.99 in EUR, and the billing period is
            // one month.
            val price = ProductDetails.PricingPhase("9,99 €", 9_990_000, "EUR", "P1M", 0)
            TestBillingStore.addProductDetailsForTest(ProductDetails(OFFER, BillingClient.ProductType.SUBS, "Premium",
                listOf(ProductDetails.SubscriptionOfferDetails("premium-offer", ProductDetails.PricingPhases(listOf(price))))))
        }

        @JvmStatic
        @AfterClass
        fun theStoreIsEmptied() = TestBillingStore.resetForTest()
    }

    @After
    fun signedOut() = signOut()

    @Test
    fun theStorePurchaseLinkStartsBuyingThatOffer() {
        signIn("lecteur@example.be", "Lecteur-2024")
        val billing = (app as Application).billingManager
        // Waits so that the link is not delivered before the billing manager has loaded the
        // product from the store.
        waitUntil("the store's offers") { billing.giveMeSubscriptionFromProductId(OFFER) != null }
        Robolectric.buildActivity(SubscriptionsActivity::class.java, SubscriptionsActivity.newIntent(app, OfferContext.OTHER)).setup().use { controller ->
            // As Android 15 hands a link to a singleTop activity already on top (Robolectric's
            // ActivityController.newIntent calls only the one-argument onNewIntent).
            ReflectionHelpers.callInstanceMethod<Unit>(controller.get(), "performNewIntent",
                ClassParameter.from(Intent::class.java, linkTo(SubscriptionsActivity::class.java, "newsportal://view/store/purchase/subscription/$OFFER")),
                ClassParameter.from(ComponentCaller::class.java, ComponentCaller(null, null)))
            // The store records every launched purchase flow. The wait passes as soon as any
            // flow's product list holds the offer, and other flows are ignored.
            waitUntil("the purchase flow") {
                TestBillingStore.launchedFlows.any { flow -> flow.productDetailsParamsList.any { it.productDetails.productId == OFFER } }
            }
        }
    }
}
