/*
 * Publishes remote-config values once for the class, before the app fetches them at start, and
 * removes them afterwards. All three tests therefore run with the connect footer turned off and an
 * interstitial interval of 2. The hub test expects the footer hidden. The interstitial tests
 * follow InterstitialAd's count of article openings in ArticlesActivity, and
 * GoogleAdInterstitial's activity once MainActivity resumes after an article closes.
 */
package be.misafen.sudinfo.androidApp.common

import android.content.ComponentCallbacks2
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.viewpager2.widget.ViewPager2
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.article.Support.app
import be.misafen.sudinfo.androidApp.article.Support.sectionPage
import be.misafen.sudinfo.androidApp.article.Support.shows
import be.misafen.sudinfo.androidApp.article.Support.signIn
import be.misafen.sudinfo.androidApp.auth.currentFragment
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.logic.ad.GoogleAdInterstitial
import be.misafen.sudinfo.androidApp.logic.ad.InterstitialAd
import be.misafen.sudinfo.androidApp.onboarding.Onboarding
import be.misafen.sudinfo.androidApp.onboarding.Onboarding.await
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.connection.dispatcher.ConnectionDispatcherFragment
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric

/** Values the console publishes (the remote-config stand-in fetches them at the app's start) change what the app does. */
class RemoteConfigTest : AppTest() {
    companion object {
        @JvmStatic @BeforeClass fun publish() {
            // Comma-separated key=value pairs: the footer flag off and an interval of 2 openings,
            // which the interstitial test counts up to.
            Onboarding.publishRemoteConfig("misafen_connect=false,interval_opening_article_between_interstitial=2")
        }
        /**
         * Removed after the class so later classes see the defaults, under which the hub shows the
         * footer.
         */
        @JvmStatic @AfterClass fun unpublish() { Onboarding.unpublishRemoteConfig() }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun misafenConnectOffHidesItsFooterFromTheSignInHub() {
        Robolectric.buildActivity(AuthenticationActivity::class.java, AuthenticationActivity.newInstance(app)).setup().use { controller ->
            val activity = controller.get()
            compose.await { activity.currentFragment() is ConnectionDispatcherFragment && shows(activity, "Pas encore de compte ?") }
            // Waits for idle after the text appears so that a footer composed later would already
            // be shown if it were going to be.
            compose.waitForIdle()
            assertFalse(shows(activity, activity.getString(R.string.onboarding_connection_misafen_connect)))
        }
    }

    @Test
    fun theInterstitialIsAskedForFromThePublishedNumberOfArticleOpenings() {
        signIn()
        // Clears the opening count left by earlier tests in the same process, so the count starts
        // from this activity.
        InterstitialAd.resetState()
        val (section, details) = sectionPage("une", "À la une")
        val intent = ArticlesActivity.newIntent(app, ArticleContext.SECTION, section, article = details.articles[0], page = 0, position = 0)
        Robolectric.buildActivity(ArticlesActivity::class.java, intent).setup().use { controller ->
            val pager = controller.get().findViewById<ViewPager2>(R.id.viewPager)
            // At least three pages are needed for page 1 to exist before the swipe.
            compose.await { (pager.adapter?.itemCount ?: 0) >= 3 }
            // The article opened is the first opening, the swipe to the next one the second.
            assertFalse(InterstitialAd.canLoadInterstitialAd())
            // Jumping to page 1 without animation is the second opening, which reaches the
            // published interval of 2.
            pager.setCurrentItem(1, false)
            compose.await { true }
            assertTrue(InterstitialAd.canLoadInterstitialAd())
            // No ad came (no fill): there is none to show.
            assertFalse(InterstitialAd.canShowInterstitialAd())
            // The app leaving the screen starts the count again.
            app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
            // After the trim the count is back at zero, so loading is refused again.
            assertFalse(InterstitialAd.canLoadInterstitialAd())
        }
    }

    @Test
    fun theInterstitialIsShownOverTheHomeScreenOnceAnArticleOpenedFromItHasClosed() {
        signIn()
        Robolectric.buildActivity(MainActivity::class.java).setup().use { main ->
            main.pause()
            Robolectric.buildActivity(ArticlesActivity::class.java, ArticlesActivity.newIntent(app, ArticleContext.SINGLE_ARTICLE, nodeId = "1006")).setup().close()
            main.resume()
            // assertSame checks that the interstitial holds this exact resumed home activity.
            assertSame(main.get(), GoogleAdInterstitial.activity)
        }
    }
}
