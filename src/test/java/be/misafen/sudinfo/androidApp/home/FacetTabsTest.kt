/*
 * Opens MainActivity on its default facet and counts the page's bottom tabs. It taps three of them
 * and checks the fragment each one puts in the tab content. It then opens the sliding menu from
 * the toolbar button and checks that the facet pager stops taking swipes.
 */
package be.misafen.sudinfo.androidApp.home

import android.view.View
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.facet.FacetSelectorFragment
import be.misafen.sudinfo.androidApp.ui.live.LiveFragment
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment
import be.misafen.sudinfo.androidApp.ui.settings.customize.FavoritesFragment
import be.misafen.sudinfo.androidApp.ui.slidingmenu.SlidingMenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The bottom tabs and the toolbar menu button of a facet page. */
class FacetTabsTest : HomeAppTest() {

    @Test
    fun eachTabOpensTheScreenOfItsTagAndTheMenuButtonOpensTheMenu() {
        startMain().use { controller ->
            val activity = controller.get()
            // Sudinfo: À la une, Direct, the facet picker in the middle, Mes favoris, Je participe.
            assertEquals(5, activity.facetPage.requireView().findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNav).menu.size())
            // Before any tap, the first tab's content is already the front.
            assertTrue(activity.tabContent() is RegionFragment)
            assertTrue(activity.tapTab(1) is LiveFragment)
            assertTrue(activity.tapTab(2) is FacetSelectorFragment)
            assertTrue(activity.tapTab(3) is FavoritesFragment)

            val page = activity.facetPage
            page.requireView().findViewById<View>(R.id.button_menu).performClick()
            // The menu counts as open only once a SlidingMenuFragment is in the page's child
            // manager and is not hidden.
            idleUntil { page.childFragmentManager.fragments.any { it is SlidingMenuFragment && !it.isHidden } }
            assertFalse(activity.binding.facetsViewPager.isUserInputEnabled)
        }
    }
}
