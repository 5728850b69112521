/*
 * Launches MainActivity with intents built by linkTo, so each link is also checked to be routed to
 * MainActivity by the manifest, and asserts where the deep-link router ends up. Facet links are
 * checked through currentFacetFragment's facet id and its selected bottom-navigation tab. Section
 * links are also checked through FromAnotherFacetManager's tabId and sectionId, which is why setup
 * clears those fields first. Login links and article addresses are checked through the next
 * activity recorded by the shadow. Every test runs signed in and signs out afterwards, and
 * waitUntil idles the main looper because routing runs as posted work.
 */
package be.misafen.sudinfo.androidApp.push

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.manager.FromAnotherFacetManager
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** MainActivity's deep-link router, reached by links Android hands to it. */
class MainDeepLinkTest : AppTest() {

    @Before
    fun signedIn() {
        // These fields are shared state outside the activity; clearing them keeps an earlier
        // section link's values from satisfying this test's asserts.
        FromAnotherFacetManager.tabId = null
        FromAnotherFacetManager.sectionId = null
        signIn()
    }

    @After
    fun signedOut() = signOut()

    private fun launch(link: String): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, linkTo(MainActivity::class.java, link)).setup()

    /**
     * Null until a facet fragment with a facet is showing.
     */
    private fun MainActivity.facetId() = currentFacetFragment?.facet?.id

    @Test
    fun aFacetTabLinkOpensThatFacetOnThatTab() {
        launch("newsportal://view/regions/communes").use { controller ->
            val activity = controller.get()
            // In "regions/communes" the segment after the facet names the tab; it must select
            // index 3, whose title is checked below.
            waitUntil("regions, tab 3") { activity.facetId() == "regions" && activity.currentFacetFragment?.selectedTab == 3 }
            val nav = activity.currentFacetFragment!!.requireView().findViewById<BottomNavigationView>(R.id.bottomNav)
            assertEquals("Ma commune", nav.menu.getItem(3).title)
        }
    }

    @Test
    fun aLaterLinkReachesTheRunningActivity() {
        launch("newsportal://view/home/une").use { controller ->
            val activity = controller.get()
            waitUntil("sudinfo") { activity.facetId() == "sudinfo" }
            // newIntent hands the second link to the activity that is already running, which must
            // then switch facets itself.
            controller.newIntent(linkTo(MainActivity::class.java, "newsportal://view/regions/home"))
            waitUntil("regions") { activity.facetId() == "regions" }
        }
    }

    @Test
    fun aSectionLinkOpensItsFacetAndKeepsTabAndSection() {
        launch("newsportal://view/sports/tab/live/section/sports-live").use { controller ->
            val activity = controller.get()
            waitUntil("sports") { activity.facetId() == "sports" }
            // The router keeps the tab and section from the path for the facet fragment to use.
            assertEquals("live", FromAnotherFacetManager.tabId)
            assertEquals("sports-live", FromAnotherFacetManager.sectionId)
            // The bar: Sports, Sport régional, the facet selector, Direct, Résultats.
            val nav = activity.currentFacetFragment!!.requireView().findViewById<BottomNavigationView>(R.id.bottomNav)
            // With the bar order listed above, "Direct" is at index 3 (Sports 0, Sport régional 1,
            // selector 2), so selectedTab must be 3.
            assertEquals("Direct", nav.menu.getItem(activity.currentFacetFragment!!.selectedTab).title)
        }
    }

    @Test
    fun aSectionLinkNamingNoFacetOpensNone() {
        // "nowhere" names no facet, so the router opens the default facet instead.
        launch("newsportal://view/nowhere/tab/live/section/sports-live").use { controller ->
            val activity = controller.get()
            waitUntil("a facet") { activity.facetId() != null }
            assertEquals("sudinfo", activity.facetId())
        }
    }

    @Test
    fun loginLinksOpenTheSignIn() {
        for (link in listOf("newsportal://login/sso", "https://www.sudinfo.be/connexion")) {
            // The link is also the assertion message, so a failure names which of the two links
            // failed.
            launch(link).use { controller ->
                assertEquals(link, AuthenticationActivity::class.java.name,
                    shadowOf(controller.get()).nextStartedActivity?.component?.className)
            }
        }
    }

    @Test
    fun anArticleAddressHandedToMainActivityOpensTheArticle() {
        val url = "https://www.sudinfo.be/id1001/article/la-meuse-en-crue-a-liege"
        // Goes through MainActivity.newInstance rather than linkTo, so no manifest check happens
        // here; MainActivity must pass the address on to ArticlesActivity.
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.newInstance(app, url)).setup().use { controller ->
            val started = shadowOf(controller.get()).nextStartedActivity
            assertEquals(ArticlesActivity::class.java.name, started?.component?.className)
        }
    }
}
