/*
 * Starts MainActivity and checks the facet pager's adapter count and that the pager opens on the
 * sudinfo facet. It then hands a sports deep link to the running activity and waits for the pager
 * to switch.
 */
package be.misafen.sudinfo.androidApp.home

import android.content.Intent
import android.net.Uri
import be.misafen.sudinfo.androidApp.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** The pager of facets of MainActivity. */
class FacetPagerTest : HomeAppTest() {

    @Test
    fun opensOnTheFirstFacetAndSwitchesToTheOneADeepLinkNames() {
        startMain().use { controller ->
            val activity = controller.get()
            assertEquals(8 * 50, activity.binding.facetsViewPager.adapter!!.itemCount)
            assertEquals("sudinfo", activity.currentFacetFragment!!.facet.id)

            val link = MainActivity.newInstance(app).setData(Uri.parse("newsportal://view/sports/home"))
            // newIntent delivers the link to the activity already running, so the switch is
            // checked without starting MainActivity again.
            controller.newIntent(link)
            idleUntil { activity.currentFacetFragment?.facet?.id == "sports" }
        }
    }
}
