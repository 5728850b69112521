/*
 * Tests the sliding menu inside the Max facet page for three sessions: the one-service subscriber,
 * the full subscriber and a visitor who never signs in. Each test that needs an account logs in
 * first, through the UserManager from the app's Kodein container, so the session exists before the
 * activity and its menu are created. withMenu then builds MainActivity from the Max deep link and
 * waits until the menu fragment has a view. It passes the activity and that view to the check,
 * which reads the visibility and text of the views and taps the subscription entries.
 */
package be.misafen.sudinfo.androidApp.menu

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.library.user.entity.OfferContext
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.slidingmenu.SlidingMenuFragment
import be.misafen.sudinfo.androidApp.ui.subscription.activity.SubscriptionsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The sliding menu's header, badge, banner and "my subscriptions" entry. */
class SlidingMenuTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val userManager get() = (app as DIAware).di.direct.instance<UserManager>()

    /**
     * setup() drives the activity through create, start and resume. use closes the controller
     * after the check, even when an assertion fails.
     */
    private fun withMenu(check: (MainActivity, View) -> Unit) =
        // Opened on the Max facet (its link), whose page carries the menu like every facet page.
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("newsportal://view/max/home"))).setup().use { controller ->
            val activity = controller.get()
            var menu: View? = null
            // find searches the facet page's child managers recursively, because the menu is
            // nested inside that page rather than in the activity's own manager. idleUntil fails
            // the test if no view appears within 10 s.
            idleUntil { menu = find(facetPage(activity, "max").childFragmentManager, SlidingMenuFragment::class.java)?.view; menu != null }
            check(activity, menu!!)
        }

    @Test
    fun aSubscriberWithOneServiceSeesNameBadgeAndBannerToTheOffers() {
        runBlocking { userManager.login(EmailCredentials("abonne.start@example.be", "Start-2024")) }
        withMenu { activity, menu ->
            assertEquals("Marc " + userManager.profile!!.contact.lastName, menu.findViewById<TextView>(R.id.textView_authentication).text.toString())
            assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.imageView_subscribedProfile).visibility)
            assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.button_subscription).visibility)
            menu.findViewById<View>(R.id.button_subscription).performClick()
            // nextStartedActivity removes the intent from the queue, so the assertion after the
            // second tap sees only the intent that tap started.
            val offers = shadowOf(activity).nextStartedActivity
            assertEquals(SubscriptionsActivity::class.java.name, offers.component?.className)
            assertEquals(OfferContext.MENU, offers.getSerializableExtra(SubscriptionsActivity.EXTRA_OFFER_CONTEXT))
            menu.findViewById<View>(R.id.textView_my_subscription).performClick()
            assertEquals(SubscriptionsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun aFullSubscriberHasNoBannerButCanLogOut() {
        runBlocking { userManager.login(EmailCredentials("abonne.premium@example.be", "Premium-2024")) }
        withMenu { _, menu ->
            assertEquals(View.GONE, menu.findViewById<View>(R.id.button_subscription).visibility)
            assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.imageView_subscribedProfile).visibility)
            assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.textView_logout).visibility)
        }
    }

    @Test
    fun aVisitorIsAskedToSignIn() {
        // No login happens in this test, so the menu is built for a visitor.
        withMenu { _, menu ->
            assertEquals("Se connecter", menu.findViewById<TextView>(R.id.textView_authentication).text.toString())
            assertEquals(View.GONE, menu.findViewById<View>(R.id.textView_logout).visibility)
            assertEquals(View.GONE, menu.findViewById<View>(R.id.button_subscription).visibility)
        }
    }
}
