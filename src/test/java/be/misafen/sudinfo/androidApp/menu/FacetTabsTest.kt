/*
 * Tests the games and max tabs by opening MainActivity straight from an ACTION_VIEW deep link,
 * tapping the facet's tab and polling until the tab's WebView has loaded a URL. The class extends
 * AppTest rather than HomeAppTest, so no user is signed in unless a test signs in itself. The
 * first games test signs in a user; the other games test relies on there being none.
 */
package be.misafen.sudinfo.androidApp.menu

import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.games.GamesFragment
import be.misafen.sudinfo.androidApp.ui.max.MaxFragment
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The games tab and the max tab: their facet's deep link in MainActivity, then the facet's tab. */
class FacetTabsTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Unlike HomeAppTest.startMain, this returns right after setup() without waiting for the facet
     * page.
     */
    private fun open(path: String): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("newsportal://view$path"))).setup()

    private fun loadedUrl(webView: WebView?): String? = webView?.let { shadowOf(it).lastLoadedUrl }

    @Test
    fun gamesOpensThePartnerPageWithTheUsersTokenAndLetsThePageStopSwiping() {
        val userManager = (app as DIAware).di.direct.instance<UserManager>()
        runBlocking { userManager.login(EmailCredentials("lecteur@example.be", "Lecteur-2024")) }
        open("/games/home").use { controller ->
            val activity = controller.get()
            tapTab(facetPage(activity, "games"), "Jeux")
            // Kept in a var because the condition looks up the fragment again every round until
            // its WebView has a loaded URL.
            var webView: WebView? = null
            idleUntil {
                webView = find(activity.supportFragmentManager, GamesFragment::class.java)?.view?.findViewById(R.id.webView_games)
                loadedUrl(webView) != null
            }
            // The whole URL must match. The token is the text between token= and the next &, and
            // !! fails the test when nothing matches.
            val token = Regex("^https://www\\.sudinfo\\.be/jeux\\?token=([^&]+)&app=SudInfo$").find(loadedUrl(webView)!!)!!.groupValues[1]
            // The token is split on dots, and its second part is decoded as URL-safe Base64 and
            // parsed as JSON: the payload part of a JSON Web Token. The audience and email claims
            // are asserted from it.
            val claims = JSONObject(String(Base64.decode(token.split(".")[1], Base64.URL_SAFE)))
            assertEquals("opp", claims.getString("aud"))
            assertEquals("lecteur@example.be", claims.getString("email"))

            val bridge = shadowOf(webView).getJavascriptInterface("AndroidApp")
            // The bridge's class is reached through reflection, with the parameter given as
            // primitive boolean so that the allowSwipe(boolean) signature is found.
            val allowSwipe = bridge.javaClass.getMethod("allowSwipe", Boolean::class.javaPrimitiveType)
            val pager = activity.findViewById<ViewPager2>(R.id.facetsViewPager)
            allowSwipe.invoke(bridge, false)
            assertFalse(pager.isUserInputEnabled)
            allowSwipe.invoke(bridge, true)
            assertTrue(pager.isUserInputEnabled)
        }
    }

    @Test
    fun maxOpensTheTabsPage() {
        open("/max/home").use { controller ->
            val activity = controller.get()
            tapTab(facetPage(activity, "max"), "Max")
            var webView: WebView? = null
            idleUntil {
                webView = find(activity.supportFragmentManager, MaxFragment::class.java)?.view?.findViewById(R.id.webView)
                loadedUrl(webView) != null
            }
            assertEquals("https://www.sudinfo.be/max", loadedUrl(webView))
        }
    }

    @Test
    fun gamesStayEmptyWithoutASignedInUser() {
        open("/games/home").use { controller ->
            val activity = controller.get()
            tapTab(facetPage(activity, "games"), "Jeux")
            var games: GamesFragment? = null
            idleUntil { games = find(activity.supportFragmentManager, GamesFragment::class.java); games?.view != null }
            // The half-second sleep and a further idle give a late page load time to happen before
            // the test asserts that none did.
            Thread.sleep(500)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertEquals(null, loadedUrl(games!!.requireView().findViewById(R.id.webView_games)))
        }
    }
}
