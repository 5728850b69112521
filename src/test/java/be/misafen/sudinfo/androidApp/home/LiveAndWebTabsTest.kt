package be.misafen.sudinfo.androidApp.home

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.facet.WebViewFragment
import be.misafen.sudinfo.androidApp.ui.live.LiveFragment
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J14 the live tab, J15 the web tabs. */
class LiveAndWebTabsTest : HomeAppTest() {

    @Test
    fun theLiveTabShowsTheLiveSectionOfItsFacet() {
        startMain().use { controller ->
            val live = controller.get().tapTab(2) as LiveFragment
            idleUntil { live.childFragmentManager.findFragmentById(R.id.live_container_fragment) != null }
            val feed = live.childFragmentManager.findFragmentById(R.id.live_container_fragment) as SectionFragment
            assertEquals("direct", feed.requireArguments().getParcelable<Section>("EXTRA_SECTION")!!.id)
        }
    }

    @Test
    fun theResultsTabLoadsTheAddressItsTabNames() {
        val link = MainActivity.newInstance(app).setData(Uri.parse("newsportal://view/sports/result"))
        startMain(link).use { controller ->
            val activity = controller.get()
            idleUntil { activity.currentFacetFragment?.facet?.id == "sports" && activity.tabContent() is WebViewFragment }
            val web = activity.tabContent()!!.requireView().findViewById<WebView>(R.id.webView_content)
            assertEquals("https://www.sudinfo.be/sports/resultats", shadowOf(web).lastLoadedUrl)
        }
    }
}
