package be.misafen.sudinfo.androidApp.home

import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** J11: a front (here the home front of Sudinfo) with its section chooser. */
class FrontTest : HomeAppTest() {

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
            idleUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                chips.findViewHolderForAdapterPosition(1) != null
            }
            chips.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            idleUntil { front.shownSection() == "belgique" }
            assertEquals("belgique", front.model.selectedSection?.id)
        }
    }
}
