/*
 * Tests the "my town" picker in the TOWN tab of the regions facet. Each test opens the main
 * activity on the regions deep link and taps tab 3. It then waits for the picker fragment, found
 * among the facet page's child fragments, to list all five towns. Filtering through the search
 * field, tapping a row and the clear button are checked against the row count, the section stored
 * under "town" in RegionsManager, and the section the region fragment then shows. A town stored
 * before launch skips the picker and opens its feed directly.
 */
package be.misafen.sudinfo.androidApp.search

import android.net.Uri
import android.view.View
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.home.HomeAppTest
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionFragment
import be.misafen.sudinfo.androidApp.ui.town.TownSelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** "My town", the TOWN tab of the regions facet. */
class TownSelectionTest : HomeAppTest() {

    /**
     * Returns null while no picker is attached, which the tests use to detect that it has closed.
     */
    private fun MainActivity.townPicker(): TownSelectionFragment? =
        facetPage.childFragmentManager.fragments.filterIsInstance<TownSelectionFragment>().firstOrNull()

    /**
     * Reads the Section parcelable from the container fragment's arguments. It is null while the
     * container holds anything other than a SectionFragment.
     */
    private fun RegionFragment.shownSection(): String? =
        (childFragmentManager.findFragmentById(R.id.region_container_fragment) as? SectionFragment)
            ?.requireArguments()?.getParcelable<Section>("EXTRA_SECTION")?.id

    /** The regions facet, then its TOWN tab (the bar: home, live, facets, town, involve). */
    private fun openTownTab(activity: MainActivity): RegionFragment {
        idleUntil { activity.currentFacetFragment?.facet?.id == "regions" && activity.tabContent() is RegionFragment }
        return activity.tapTab(3) as RegionFragment
    }

    /** The town picker the TOWN tab shows, once it lists the five towns. */
    private fun shownTownPicker(activity: MainActivity): TownSelectionFragment {
        idleUntil { activity.townPicker()?.view != null }
        val picker = activity.townPicker()!!
        // Five is the number of towns, so reaching it means the list has finished loading.
        idleUntil { picker.binding.townRecyclerView.adapter?.itemCount == 5 }
        return picker
    }

    private val regionsLink get() = MainActivity.newInstance(app).setData(Uri.parse("newsportal://view/regions/home"))

    @Test
    fun searchingAndTappingATownStoresItAndShowsItsFeed() {
        startMain(regionsLink).use { controller ->
            val activity = controller.get()
            val front = openTownTab(activity)
            val picker = shownTownPicker(activity)
            val towns = picker.binding.townRecyclerView

            // One row remains for the upper-case "SER", and tapping it stores Seraing.
            picker.binding.searchEditText.setText("SER")
            idleUntil { towns.adapter?.itemCount == 1 }
            towns.tap(0)

            // Waits for the picker to be gone and for the feed to have switched to the chosen
            // town.
            idleUntil { activity.townPicker() == null && front.shownSection() == "commune-seraing" }
            assertEquals("commune-seraing", di<RegionsManager>().getPreferredSection("town")?.id)
        }
    }

    @Test
    fun aSearchWithoutMatchListsNoTownAndClearingListsThemAllAgain() {
        startMain(regionsLink).use { controller ->
            val activity = controller.get()
            openTownTab(activity)
            val picker = shownTownPicker(activity)
            val towns = picker.binding.townRecyclerView

            picker.binding.searchEditText.setText("Bastogne")
            // "Bastogne" is not among the five towns, so the list empties.
            idleUntil { towns.adapter?.itemCount == 0 }
            // The clear button shows while the field holds text, and is gone once the field is
            // cleared.
            assertEquals(View.VISIBLE, picker.binding.searchClearButton.visibility)

            picker.binding.searchClearButton.performClick()
            idleUntil { towns.adapter?.itemCount == 5 }
            assertEquals(View.GONE, picker.binding.searchClearButton.visibility)
            // Filtering alone stores no town.
            assertNull(di<RegionsManager>().getPreferredSection("town"))
        }
    }

    @Test
    fun aStoredTownOpensItsFeedAndTheHeaderButtonOpensThePickerOnIt() {
        // The town picked on an earlier launch.
        val mons = Section(id = "commune-mons", name = "Mons")
        di<RegionsManager>().setPreferredSection(mons, "town")
        startMain(regionsLink).use { controller ->
            val activity = controller.get()
            val front = openTownTab(activity)
            // A stored town opens its feed directly, without the picker.
            idleUntil { front.shownSection() == "commune-mons" }
            assertNull(activity.townPicker())

            // The chooser: the header button, then the stored town.
            val chips = front.binding.recyclerFavoriteSelector
            // Two chips: the header button at position 0 and the stored town at position 1.
            idleUntil { chips.adapter?.itemCount == 2 }
            chips.tap(0)
            idleUntil { activity.townPicker()?.view != null }
            val towns = activity.townPicker()!!.binding.townRecyclerView
            idleUntil { towns.adapter?.itemCount == 5 }
            // Collects the rows whose town name view is activated. Only row 4, the stored Mons, is
            // marked.
            val marked = (0 until 5).filter { towns.row(it).findViewById<View>(R.id.town_name).isActivated }
            assertEquals(listOf(4), marked)
        }
    }
}
