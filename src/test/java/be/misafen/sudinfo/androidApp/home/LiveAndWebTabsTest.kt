/*
 * Covers the tabs whose content is a feed or a web page. Most tests open MainActivity on a deep
 * link and wait until the pager shows the named facet with the expected fragment in its tab
 * content. They then read the WebView's last loaded URL through Robolectric's shadow. The live
 * test instead reads the section id from the feed fragment's arguments.
 */
package be.misafen.sudinfo.androidApp.home

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.linkTap
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.facet.WebViewFragment
import be.misafen.sudinfo.androidApp.ui.live.LiveFragment
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.os.Looper
import java.time.Duration
import be.misafen.sudinfo.androidApp.ui.involve.InvolveFragment
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment
import be.misafen.sudinfo.androidApp.ui.section.fragment.WebviewSectionFragment
import org.robolectric.Shadows.shadowOf

/** The live tab, the web tabs, web sections and the involve tab. */
class LiveAndWebTabsTest : HomeAppTest() {

    @Test
    fun theLiveTabShowsTheLiveSectionOfItsFacet() {
        startMain().use { controller ->
            val live = controller.get().tapTab(1) as LiveFragment
            // The live fragment adds its feed later, so the test waits for it before casting.
            idleUntil { live.childFragmentManager.findFragmentById(R.id.live_container_fragment) != null }
            val feed = live.childFragmentManager.findFragmentById(R.id.live_container_fragment) as SectionFragment
            assertEquals("direct", feed.requireArguments().getParcelable<Section>("EXTRA_SECTION")!!.id)
        }
    }

    @Test
    fun theResultsTabLoadsTheAddressItsTabNames() {
        withResultsTab { web ->
            assertEquals("https://www.sudinfo.be/sports/resultats", shadowOf(web).lastLoadedUrl)
        }
    }

    @Test
    fun phoneAndMailLinksOnADeviceWithoutDialerOrMailAppLeaveTheTabOpen() {
        withResultsTab { web ->
            shadowOf(app).checkActivities(true)
            // With activity checking on, Robolectric resolves only registered activities, so there
            // is no dialer or mail app. Each link must be reported as handled by the WebView
            // client (true), and the page must stay on the results address rather than navigate to
            // the link.
            for (url in listOf("tel:+3240000000", "mailto:redaction@sudinfo.be")) {
                assertTrue(url, shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, linkTap(url)))
            }
            assertEquals("https://www.sudinfo.be/sports/resultats", shadowOf(web).lastLoadedUrl)
        }
    }

    /** Opens the sports facet's results tab by its deep link and hands [check] its web view. */
    private fun withResultsTab(check: (WebView) -> Unit) {
        // The link's path names the sports facet and its results tab. startMain waits only for a
        // facet view, so the helper also waits for the web fragment.
        val link = MainActivity.newInstance(app).setData(Uri.parse("newsportal://view/sports/result"))
        startMain(link).use { controller ->
            val activity = controller.get()
            idleUntil { activity.currentFacetFragment?.facet?.id == "sports" && activity.tabContent() is WebViewFragment }
            check(activity.tabContent()!!.requireView().findViewById(R.id.webView_content))
        }
    }

    @Test
    fun aWebSectionOfAFrontLoadsItsPage() {
        startMain(MainActivity.newInstance(app).setData(Uri.parse("newsportal://view/sports/home"))).use { controller ->
            val activity = controller.get()
            idleUntil { activity.currentFacetFragment?.facet?.id == "sports" && activity.tabContent() is RegionFragment }
            val front = activity.tabContent() as RegionFragment
            val chips = front.binding.recyclerFavoriteSelector
            // The sports front has four chips; position 3, the last, is a web section.
            idleUntil { chips.adapter?.itemCount == 4 }
            chips.scrollToPosition(3)
            idleUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                chips.findViewHolderForAdapterPosition(3) != null
            }
            chips.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
            // Two waits are needed: first for the web section fragment to replace the feed, then
            // for its view, since requireView would throw before the view exists.
            idleUntil { front.childFragmentManager.findFragmentById(R.id.region_container_fragment) is WebviewSectionFragment }
            idleUntil { front.childFragmentManager.findFragmentById(R.id.region_container_fragment)!!.view != null }
            val web = front.childFragmentManager.findFragmentById(R.id.region_container_fragment)!!
                .requireView().findViewById<WebView>(R.id.webview)
            assertEquals("https://www.sudinfo.be/sports/classements", shadowOf(web).lastLoadedUrl)
        }
    }

    @Test
    fun theInvolveTabLoadsItsPageAgainOnEachTap() {
        startMain(MainActivity.newInstance(app).setData(Uri.parse("newsportal://view/video/involve"))).use { controller ->
            val activity = controller.get()
            idleUntil { activity.currentFacetFragment?.facet?.id == "videos" && activity.tabContent() is InvolveFragment }
            val first = activity.tabContent()!!
            idleUntil { first.view != null }
            val web = first.requireView().findViewById<WebView>(R.id.webView_involve)
            assertEquals("https://www.sudinfo.be/participer", shadowOf(web).lastLoadedUrl)

            activity.tapTab(0)
            // After leaving for tab 0 and coming back to tab 2, the content must be a new
            // InvolveFragment instance, not the first one (!== compares identity). A new instance
            // is how a reload on each tap shows.
            assertTrue(activity.tapTab(2).let { it is InvolveFragment && it !== first })
        }
    }
}
