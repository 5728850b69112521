/*
 * Builds intents with the factory methods screens expose and checks what the started screen shows
 * or does. backFromTheHub is the shared path for the sign-in hub: wait for the dispatcher fragment
 * and its text, run an optional check, and tap the top-bar back button. It then reports whether
 * the hub finished and which activity it started, read from the Robolectric shadow. Opened from an
 * article, the hub must only finish; opened from the application, it must start MainActivity.
 */
package be.misafen.sudinfo.androidApp.common

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.article.Support.app
import be.misafen.sudinfo.androidApp.article.Support.shows
import be.misafen.sudinfo.androidApp.auth.currentFragment
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.onboarding.Onboarding.await
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.connection.dispatcher.ConnectionDispatcherFragment
import be.misafen.sudinfo.androidApp.ui.subscription.activity.SubscriptionSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The intents other screens build start their screens showing what was asked. */
class EntryPointsTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Opens the sign-in hub with [intent], taps its top bar's back and gives what then started. */
    private fun backFromTheHub(intent: Intent, check: (AuthenticationActivity) -> Unit = {}): Pair<Boolean, Intent?> =
        Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().use { controller ->
            val hub = controller.get()
            // Waiting for the text as well as the fragment means the content has been composed
            // before check runs or the button is clicked.
            compose.await { hub.currentFragment() is ConnectionDispatcherFragment && shows(hub, "Pas encore de compte ?") }
            check(hub)
            hub.findViewById<View>(R.id.top_navbar_back_button).performClick()
            // Both values are read before use closes the controller; nextStartedActivity is null
            // when nothing was started.
            hub.isFinishing to shadowOf(hub).nextStartedActivity
        }

    @Test
    fun theSignInHubGoesBackToTheArticleThatOpenedItOrElseToTheHome() {
        // An article's "sign in" tab opens the hub from the article (without a profile, the article
        // itself first opens the sign-in screen: that start is set aside).
        val article = Robolectric.buildActivity(ArticlesActivity::class.java,
            ArticlesActivity.newIntent(app, ArticleContext.SINGLE_ARTICLE, nodeId = "1001")).setup().use { shadowOf(it.get()).nextStartedActivity; it.get() }
        // Passing the article activity instead of the application is what makes the hub finish
        // rather than open the home screen, as the two results below show.
        val (fromArticle, startedFromArticle) = backFromTheHub(AuthenticationActivity.newInstance(article)) { hub ->
            compose.waitForIdle()
            // The remote-config default: the Misafen Connect footer is shown.
            assertTrue(shows(hub, hub.getString(R.string.onboarding_connection_misafen_connect)))
        }
        assertTrue(fromArticle)
        // Null means nothing else was started: going back is just finishing.
        assertNull(startedFromArticle)

        // Opened from the application context, only the started component matters, and it must be
        // MainActivity.
        val (_, startedFromElsewhere) = backFromTheHub(AuthenticationActivity.newInstance(app))
        assertEquals(MainActivity::class.java.name, startedFromElsewhere!!.component?.className)
    }

    @Test
    fun withoutBackTheHubOffersNoWayOut() {
        Robolectric.buildActivity(AuthenticationActivity::class.java, AuthenticationActivity.newInstance(app, showBack = false)).setup().use { controller ->
            val hub = controller.get()
            compose.await { hub.currentFragment() is ConnectionDispatcherFragment }
            val back = hub.findViewById<View>(R.id.top_navbar_back_button)
            // INVISIBLE keeps the button's room in the bar while hiding it.
            assertEquals(View.INVISIBLE, back.visibility)
        }
    }

    @Test
    fun theSuccessScreenNamesThePremiumOffer() {
        // Builds and closes a success screen for the given flag and returns the text of its text
        // view.
        fun text(premium: Boolean) = Robolectric.buildActivity(SubscriptionSuccessActivity::class.java,
            SubscriptionSuccessActivity.newIntent(app, premium)).setup().use { it.get().findViewById<TextView>(R.id.textView).text.toString() }
        assertEquals(app.getString(R.string.subscription_success_premium_text), text(true))
        // Only checks that the non-premium text differs, not what it says.
        assertFalse(text(false) == app.getString(R.string.subscription_success_premium_text))
    }
}
