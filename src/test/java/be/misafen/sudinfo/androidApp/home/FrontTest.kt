/*
 * Drives the section chips of a front and the region picker of the sports facet. Both tests read
 * the shown section through shownSection, which looks into the front's child container. The second
 * test captures the picker intent that the front starts and runs that picker as a separate
 * activity. It then hands the result back to MainActivity by hand, so the front's reaction is
 * checked once the picker is done.
 */
package be.misafen.sudinfo.androidApp.home

import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionFragment
import android.app.Activity
import android.net.Uri
import be.misafen.sudinfo.androidApp.article.Support
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.region.RegionSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.junit.Test
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** A front (the home front of Sudinfo, the regional sports front) with its section chooser. */
class FrontTest : HomeAppTest() {

    /**
     * Yields the id of the Section in the SectionFragment's arguments, or null when the container
     * is empty or holds another kind of fragment.
     */
    private fun RegionFragment.shownSection(): String? =
        (childFragmentManager.findFragmentById(R.id.region_container_fragment) as? SectionFragment)
            ?.requireArguments()?.getParcelable<Section>("EXTRA_SECTION")?.id

    @Test
    fun theFrontListsTheSectionsOfItsRegionAndAChipShowsThatSection() {
        startMain().use { controller ->
            val front = controller.get().tabContent() as RegionFragment
            val chips = front.binding.recyclerFavoriteSelector
            idleUntil { chips.adapter?.itemCount == 5 && front.shownSection() == "une" }

            chips.scrollToPosition(1)
            // Each round also runs main-looper tasks posted up to 20 ms ahead, so the scrolled row
            // gets laid out and its holder appears.
            idleUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                chips.findViewHolderForAdapterPosition(1) != null
            }
            chips.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            idleUntil { front.shownSection() == "belgique" }
            // The front's model must agree with the fragment shown, not only the container.
            assertEquals("belgique", front.model.selectedSection?.id)
        }
    }

    /** The regional sports tab, with no region yet, opens the picker of its own regions; the one picked shows its sports front. */
    @Test
    fun theRegionalSportsTabPicksAmongItsOwnRegions() {
        startMain(MainActivity.newInstance(app).setData(Uri.parse("newsportal://view/sports/home"))).use { controller ->
            val activity = controller.get()
            idleUntil { activity.currentFacetFragment?.facet?.id == "sports" && activity.tabContent() is RegionFragment }
            val front = activity.tapTab(1) as RegionFragment
            idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            Support.reviveComposeDispatcher()
            Robolectric.buildActivity(RegionSelectionActivity::class.java, picker).setup().use { selection ->
                idleUntil { Support.shows(selection.get(), "Charleroi") }
                assertFalse(Support.shows(selection.get(), "Verviers"))
                Support.click(selection.get(), "Charleroi")
            }
            // The picker's own finish does not reach MainActivity here. The result is delivered
            // with RESULT_OK and no data, so the front learns the chosen region from something
            // other than the result intent.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null)
            idleUntil { front.shownSection() == "sport-charleroi-une" }
        }
    }
}
