/*
 * Tests the subscription offers screen and the purchase paths around it, against TestBillingStore
 * and the process-wide BillingSDK entry point. Before each test, freshStore clears the SDK's
 * remembered purchase by reflection and resets the store. offers then waits until the SDK holds
 * two subscriptions before building SubscriptionsActivity, whose banner shows prices taken from
 * the store. Billing answers arrive asynchronously, so idleUntil alternates main-looper idling
 * with short sleeps. The tests cover the banner and the Premium/Start switch, a Start subscriber's
 * view, a completed purchase with and without a signed-in user, and purchase launches from the
 * banner, a store link and an article link.
 */
package be.misafen.sudinfo.androidApp.subscription

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import be.misafen.android.sdk.billing.data.BillingSDK
import be.misafen.android.sdk.billing.domain.entity.BillingSDKInfo
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.library.user.entity.OfferContext
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.data.manager.DeeplinkHistoryManager
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.settings.information.WebViewActivity
import be.misafen.sudinfo.androidApp.ui.subscription.activity.SubscriptionSuccessActivity
import be.misafen.sudinfo.androidApp.ui.subscription.activity.SubscriptionsActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.TestBillingStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Offers (priced from the billing stand-in's catalogue), purchase completion and store-purchase links. */
class SubscriptionTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val userManager get() = (app as DIAware).di.direct.instance<UserManager>()

    @Before
    fun freshStore() {
        // The billing SDK's entry point is process-wide: forget a subscription an earlier test saw.
        val info = BillingSDK.entryPoint.javaClass.getDeclaredField("billingSDKInfo")
            .apply { isAccessible = true }.get(BillingSDK.entryPoint) as BillingSDKInfo
        // Clears the private billingSDKInfo.purchase so an earlier test's subscription does not
        // leak in; the field is looked up by name, so renaming it inside the SDK breaks this with
        // NoSuchFieldException.
        info.purchase = null
        TestBillingStore.resetForTest()   // the stand-in's catalogue, no purchase
    }

    /**
     * Polls the condition for up to 10 000 ms, idling the main looper before each check and
     * sleeping 50 ms between checks. The final assertTrue checks once more and fails with the
     * message if the condition still does not hold.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        assertTrue("condition not met in 10 s", condition())
    }

    /**
     * The default intent opens the offers from the menu context. setup drives the activity through
     * to resumed and visible, so its views exist when the caller receives the controller.
     */
    private fun offers(intent: Intent = SubscriptionsActivity.newIntent(app, OfferContext.MENU)): ActivityController<SubscriptionsActivity> {
        // The store answers the products the app asked for at start.
        idleUntil { BillingSDK.entryPoint.getMapSubscriptions().size == 2 }
        return Robolectric.buildActivity(SubscriptionsActivity::class.java, intent).setup()
    }

    private fun text(activity: SubscriptionsActivity, id: Int) =
        activity.findViewById<android.widget.TextView>(id).text.toString()

    @Test
    fun offersShowStoresPricesAndToggleStartPremium() {
        offers().use { controller ->
            val activity = controller.get()
            val flipper = activity.findViewById<android.widget.ViewFlipper>(R.id.viewFlipper)
            // Child 1 of the flipper, the premium offer, shows first; the Start switch below moves
            // the flipper to child 0.
            assertEquals(1, flipper.displayedChild)
            assertEquals("S'abonner pour 14,99 €", text(activity, R.id.button_banner))
            assertEquals("Premier mois offert", text(activity, R.id.textView_banner))
            val premium = activity.findViewById<View>(R.id.view_premium)
            // The Start button inside the premium view flips to child 0 and reprices the banner
            // and the conditions with the Start offer.
            premium.findViewById<View>(R.id.button_start).performClick()
            assertEquals(0, flipper.displayedChild)
            assertEquals("S'abonner pour 9,99 €", text(activity, R.id.button_banner))
            val start = activity.findViewById<View>(R.id.view_start)
            assertTrue(start.findViewById<android.widget.TextView>(R.id.textView_conditions).text.contains("9,99 €"))
            // Each link's intent is popped right after its click: the terms open WebViewActivity
            // with page cgv, and the privacy link passes a url extra.
            start.findViewById<View>(R.id.textView_cgu).performClick()
            val web = shadowOf(activity).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, web.component?.className)
            assertEquals("cgv", web.getStringExtra("page"))
            start.findViewById<View>(R.id.textView_confidential).performClick()
            assertTrue(shadowOf(activity).nextStartedActivity.getStringExtra("url")!!.endsWith("/politique-de-protection-des-donnees"))
        }
    }

    @Test
    fun aStartSubscriberSeesOnlyPremium() {
        // Puts an acknowledged start_month purchase in the store, then asks the SDK for the user's
        // subscription. Waiting until getPurchase is non-null ensures the screen is built with the
        // subscription already known.
        TestBillingStore.addPurchaseForTest(Purchase(listOf("start_month"), "tok-start", "GPA.start", isAcknowledged = true))
        BillingSDK.entryPoint.getUserSubscription()
        idleUntil { BillingSDK.entryPoint.getPurchase() != null }
        offers().use { controller ->
            val activity = controller.get()
            val premium = activity.findViewById<View>(R.id.view_premium)
            assertEquals(1, activity.findViewById<android.widget.ViewFlipper>(R.id.viewFlipper).displayedChild)
            // The premium view stays shown and its Start button has no click listener, so a Start
            // subscriber cannot switch to Start.
            assertFalse(premium.findViewById<View>(R.id.button_start).hasOnClickListeners())
        }
    }

    @Test
    fun aCompletedPurchaseIsSavedOnTheAccountAndConfirmed() {
        // The signed-in account starts without news access; the completed purchase must grant it.
        val login = runBlocking { userManager.login(EmailCredentials("lecteur@example.be", "Lecteur-2024")) }
        assertFalse(userManager.hasAccessToService("news"))
        offers().use { controller ->
            val activity = controller.get()
            // The store reports a finished premium_month_2021 purchase that is not yet
            // acknowledged.
            TestBillingStore.completePurchaseForTest(Purchase(listOf("premium_month_2021"), "tok-premium", "GPA.premium"))
            var started: Intent? = null
            // nextStartedActivity removes the intent from the queue, so the first non-null one is
            // kept in started; a later poll would pop the next one instead.
            idleUntil { started = shadowOf(activity).nextStartedActivity; started != null }
            assertEquals(SubscriptionSuccessActivity::class.java.name, started!!.component?.className)
            assertTrue(started!!.getBooleanExtra(SubscriptionSuccessActivity.EXTRA_IS_PREMIUM, false))
            // After success, the store's single purchase is acknowledged, and the accesses
            // reloaded through UserManager include news.
            assertTrue(TestBillingStore.purchases.single().isAcknowledged)
            val accesses = runBlocking { userManager.loadAccesses(login) }
            assertTrue(accesses.accessList.toString(), accesses.accessList.any { it.name == "news" })
        }
    }

    @Test
    fun theBannerStartsThePurchaseButTheStoreAloneMakesNone() {
        offers().use { controller ->
            val activity = controller.get()
            // The banner launches a billing flow for premium_month_2021; the store only records
            // the flow, so no purchase exists and no success screen is queued.
            activity.findViewById<View>(R.id.button_banner).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("premium_month_2021", TestBillingStore.launchedFlows.single().productDetailsParamsList.single().productDetails.productId)
            assertTrue(TestBillingStore.purchases.isEmpty())
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }

    @Test
    fun anAirshipStorePurchaseLinkStartsThatProductsPurchase() {
        offers().use { controller ->
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("newsportal://view/store/purchase/subscription/start_month"))
            // newIntent hands the link to the running activity; the product named in its last path
            // segment, start_month, is the one whose flow must be launched.
            controller.newIntent(link)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("start_month", TestBillingStore.launchedFlows.single().productDetailsParamsList.single().productDetails.productId)
        }
    }

    @Test
    fun anArticleOfferLinkStartsThePurchaseAndTheOpenedArticleIsKeptForLaterLinks() {
        // ArticlesActivity is not built through offers, so the wait for two subscriptions is
        // repeated here.
        idleUntil { BillingSDK.entryPoint.getMapSubscriptions().size == 2 }
        val intent = ArticlesActivity.newIntent(app, ArticleContext.SINGLE_ARTICLE, nodeId = "1005", airshipDeeplink = "/store/purchase/article/premium_month_2021")
        Robolectric.buildActivity(ArticlesActivity::class.java, intent).setup().use {
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("premium_month_2021", TestBillingStore.launchedFlows.single().productDetailsParamsList.single().productDetails.productId)
            val history = (app as DIAware).di.direct.instance<DeeplinkHistoryManager>()
            // The opened article's id 1005 must end up in DeeplinkHistoryManager's articleString;
            // polled because it is not set at once.
            idleUntil { history.articleString?.contains("1005") == true }
        }
    }

    @Test
    fun aPurchaseWithoutSignedInUserIsNotRecordedAndNotConfirmed() {
        offers().use { controller ->
            val activity = controller.get()
            TestBillingStore.completePurchaseForTest(Purchase(listOf("premium_month_2021"), "tok-anon", "GPA.anon"))
            // Without a signed-in user the store still ends with the purchase acknowledged; one
            // more idle then lets pending work run before the check that no success screen was
            // started.
            idleUntil { TestBillingStore.purchases.single().isAcknowledged }
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }
}
