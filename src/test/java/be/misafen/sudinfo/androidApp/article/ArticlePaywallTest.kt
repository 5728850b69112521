/*
 * Exercises the paywall paths of the reader for four cases: a signed-in account without access,
 * the same account on an article that embeds a paid one, an anonymous reader, and a subscriber.
 * The restricted paths expect a truncated body plus a banner or tab. A click on it must start the
 * subscriptions activity with the ARTICLE offer context and an article address. The subscriber
 * path expects the whole body and no banner. Started activities are read from the Robolectric
 * shadow, which hands them out in order, so each nextStartedActivity call consumes one intent.
 */
package be.misafen.sudinfo.androidApp.article

import be.misafen.library.user.entity.OfferContext
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.article.Support.openArticle
import android.webkit.WebView
import be.misafen.sudinfo.androidApp.article.Support.click
import be.misafen.sudinfo.androidApp.article.Support.find
import be.misafen.sudinfo.androidApp.article.Support.ownLabels
import be.misafen.sudinfo.androidApp.article.Support.nodes
import be.misafen.sudinfo.androidApp.article.Support.reviveComposeDispatcher
import be.misafen.sudinfo.androidApp.article.Support.settle
import be.misafen.sudinfo.androidApp.article.Support.shows
import be.misafen.sudinfo.androidApp.article.Support.signIn
import be.misafen.sudinfo.androidApp.article.Support.waitFor
import be.misafen.sudinfo.androidApp.article.Support.webPages
import be.misafen.sudinfo.androidApp.ui.subscription.activity.SubscriptionsActivity
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.library.user.UserManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The paywall of an article the user may not fully read. */
class ArticlePaywallTest : AppTest() {

    @Before
    fun compose() = reviveComposeDispatcher()

    @Test
    fun whenTheAirshipPaywallNeverComesThePricedBannerOpensTheArticleOffer() {
        signIn("lecteur@example.be", "Lecteur-2024")
        openArticle("1003") { activity ->
            assertTrue(waitFor { webPages(activity).any { it.contains("Le cortège partira") && !it.contains("place Verte") } })
            // while the Airship "Paywall-Article" is awaited (five retries, a second apart), no banner
            assertFalse(shows(activity, "Lisez la suite de cet article"))
            // The banner only appears after the awaited remote paywall gives up, so this second
            // wait must outlast those retries. Its price label is then clicked by prefix.
            assertTrue(waitFor { shows(activity, "Lisez la suite de cet article") && shows(activity, "JE M'ABONNE POUR 9,99 €") })
            click(activity, "JE M'ABONNE POUR")
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(SubscriptionsActivity::class.java.name, started.component?.className)
            assertEquals(OfferContext.ARTICLE, started.getSerializableExtra(SubscriptionsActivity.EXTRA_OFFER_CONTEXT))
            // The expected address is the first entry of the reader's list, which is the opened
            // article.
            assertEquals(activity.articlesList[0].url, started.getStringExtra(SubscriptionsActivity.EXTRA_ARTICLE_URL))
        }
    }

    @Test
    fun aLockedEmbeddedArticleFadesUnderItsEmbedPaywallWhichOpensItsOffer() {
        signIn("lecteur@example.be", "Lecteur-2024")
        openArticle("1009") { activity ->
            // 1009 embeds the paid 1005: its opening only, under the embed paywall
            assertTrue(waitFor { webPages(activity).any { it.contains("La mise en service est prévue") } })
            // The later text of the paid embed must be absent, which shows that only its opening
            // reached the page.
            assertFalse(webPages(activity).any { it.contains("Six nouvelles stations") })
            click(activity, "Je m'abonne pour")
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(SubscriptionsActivity::class.java.name, started.component?.className)
            assertEquals(OfferContext.ARTICLE, started.getSerializableExtra(SubscriptionsActivity.EXTRA_OFFER_CONTEXT))
            // Only the id segment of the embedded article is checked, because the offer carries
            // the embed's address, not the host article's.
            assertTrue(started.getStringExtra(SubscriptionsActivity.EXTRA_ARTICLE_URL)!!.contains("/id1005/"))
        }
    }

    @Test
    fun anAnonymousReaderIsOfferedTheSubscriptionOrTheSignIn() {
        // Logging out first makes the reader anonymous. The reader then starts the sign-in screen
        // by itself, and that is the first intent popped below.
        runBlocking { Support.get<UserManager>().logout() }
        openArticle("1003") { activity ->
            assertEquals(AuthenticationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            assertTrue(waitFor { shows(activity, "Abonnement") })
            // the tabs, then the buy button, above the article
            val tabs = nodes(activity).first { it.ownLabels().contains("Abonnement") }.boundsInWindow
            val buy = nodes(activity).first { it.ownLabels().any { l -> l.equals("Je m'abonne", ignoreCase = true) } }.boundsInWindow
            // The window Y position of the web view is its top edge, used as the lower bound for
            // the buy button.
            val article = IntArray(2).also { find(activity.window.decorView, WebView::class.java).first().getLocationInWindow(it) }[1]
            // The layout order is tabs, then buy button, then article body: each bottom must sit
            // at or above the next top.
            assertTrue(tabs.bottom <= buy.top && buy.bottom <= article)
            click(activity, "Abonnement")
            val offer = shadowOf(activity).nextStartedActivity
            assertEquals(SubscriptionsActivity::class.java.name, offer.component?.className)
            assertEquals(OfferContext.ARTICLE, offer.getSerializableExtra(SubscriptionsActivity.EXTRA_OFFER_CONTEXT))
            assertEquals(activity.articlesList[0].url, offer.getStringExtra(SubscriptionsActivity.EXTRA_ARTICLE_URL))
            // The intent from Abonnement was already popped, so the next intent belongs to this
            // click.
            click(activity, "Connexion")
            assertEquals(AuthenticationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun aSubscriberReadsTheWholePaidArticleWithoutPaywall() {
        signIn("abonne.premium@example.be", "Premium-2024")
        openArticle("1003") { activity ->
            assertTrue(waitFor { webPages(activity).any { it.contains("Le cortège partira") && it.contains("place Verte") } })
            // past the Airship retries: still the whole body, and no banner
            settle(6000)
            assertTrue(webPages(activity).any { it.contains("place Verte") })
            assertFalse(shows(activity, "Lisez la suite de cet article"))
        }
    }
}
