/*
 * Robolectric tests of the club picker opened from the club widgets of the sports fronts. They
 * drive the view-based feed and picker together with the Compose widgets. Each test opens the main
 * activity on the sports deep link and waits for the sports facet to show a region tab. It then
 * scrolls the feed to a widget by id and taps a Compose button found by its text. The picker
 * fragment is looked up among the region fragment's child fragments. The Compose clock is switched
 * to manual, so every wait advances it in 50 ms steps. Choices stored in RegionsManager are
 * checked after picking, or set before launch to stand for an earlier session.
 */
package be.misafen.sudinfo.androidApp.search

import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.editorial.entity.EditorialConfig
import be.misafen.library.editorial.entity.Widget
import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.androidApp.ui.section.activity.SectionActivity
import com.google.gson.Gson
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.home.HomeAppTest
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment
import be.misafen.sudinfo.androidApp.ui.section.adapter.AbstractSectionAdapter
import be.misafen.sudinfo.androidApp.ui.sports.ClubSelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The sports club picker, from the club widgets of the sports fronts. */
class ClubSelectionTest : HomeAppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Builds a new intent on each access, because setData changes the intent it is called on.
     */
    private val sportsLink get() = MainActivity.newInstance(app).setData(Uri.parse("newsportal://view/sports/home"))

    /**
     * Returns null while no picker is attached, and the tests wait on that null to know the picker
     * has closed.
     */
    private fun RegionFragment.clubPicker(): ClubSelectionFragment? =
        childFragmentManager.fragments.filterIsInstance<ClubSelectionFragment>().firstOrNull()

    /** The feed the front shows, scrolled to its widget [id]. */
    private fun RegionFragment.scrollToWidget(id: String) {
        // The container fragment's view is created asynchronously, so this waits before the !!
        // lookup below.
        idleUntil { childFragmentManager.findFragmentById(R.id.region_container_fragment)?.view != null }
        val list = childFragmentManager.findFragmentById(R.id.region_container_fragment)!!
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A lambda, so the adapter's items are read again on every call while the list is still
        // filling.
        val items = { (list.adapter as AbstractSectionAdapter).items }
        idleUntil { items().any { it is Widget && it.id == id } }
        // Scrolling makes the widget row bound, so its Compose content exists for tapButton to
        // find.
        list.scrollToPosition(items().indexOfFirst { it is Widget && it.id == id })
    }

    private fun tapButton(text: String) {
        val button = hasText(text) and hasClickAction()
        // With autoAdvance off, Compose frames run only when the clock moves, so each poll
        // advances it 50 ms before searching.
        idleUntil {
            compose.mainClock.advanceTimeBy(50)
            compose.onAllNodes(button).fetchSemanticsNodes().isNotEmpty()
        }
        // If several nodes match, the first one is clicked.
        compose.onAllNodes(button)[0].performClick()
    }

    @Test
    fun aClubPickedFromTheRegionalSportsWidgetIsStoredAndTheWidgetShowsItsNews() {
        // A manual clock, so the timed content of the widgets advances only in the explicit steps.
        compose.mainClock.autoAdvance = false
        // The regional sports front of Liège, chosen on an earlier launch.
        val liege = di<EditorialConfig>().regionsPref["sport_regional"]!!.first { it.id == "sport-liege" }
        // Stored before launch so that the regional sports front opens on Liège.
        di<RegionsManager>().setPreferredRegion(liege, "sport_regional")
        startMain(sportsLink).use { controller ->
            val activity = controller.get()
            idleUntil { activity.currentFacetFragment?.facet?.id == "sports" && activity.tabContent() is RegionFragment }
            // The bar: home, regional sports, facets, live, results.
            val front = activity.tapTab(1) as RegionFragment
            front.scrollToWidget("w-clubs")
            tapButton(app.getString(R.string.menu_title_club))

            idleUntil { front.clubPicker()?.view != null }
            val picker = front.clubPicker()!!
            val clubs = picker.binding.clubSelectionRecyclerView
            // The picker lists three clubs. Typing "charl" leaves one row, so tap(0) picks
            // Charleroi.
            idleUntil { clubs.adapter?.itemCount == 3 }
            picker.binding.searchEditText.setText("charl")
            idleUntil { clubs.adapter?.itemCount == 1 }
            clubs.tap(0)

            // The picker removes itself after a choice, and the choice is then stored under the
            // "sport_clubs" key.
            idleUntil { front.clubPicker() == null }
            assertEquals("club-charleroi", di<RegionsManager>().getPreferredSection("sport_clubs")?.id)
            // The widget then shows the news of the picked club.
            idleUntil {
                compose.mainClock.advanceTimeBy(50)
                compose.onAllNodes(hasText("Le Sporting de Charleroi présente son nouvel entraîneur", substring = true)).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    @Test
    fun aClubPickedFromTheClubsWidgetOpensItsSection() {
        compose.mainClock.autoAdvance = false
        startMain(sportsLink).use { controller ->
            val activity = controller.get()
            idleUntil { activity.currentFacetFragment?.facet?.id == "sports" && activity.tabContent() is RegionFragment }
            // Here the current tab is already the region front, so no tab is tapped, unlike the
            // other two tests.
            val front = activity.tabContent() as RegionFragment
            front.scrollToWidget("w-tous-les-clubs")
            tapButton("Tous les clubs")

            idleUntil { front.clubPicker()?.view != null }
            val clubs = front.clubPicker()!!.binding.clubSelectionRecyclerView
            idleUntil { clubs.adapter?.itemCount == 3 }
            // Row 2 of the three is Mons, as the assertions below confirm.
            clubs.tap(2)

            // Waits both for the picker to close and for an activity to be started.
            idleUntil { front.clubPicker() == null && shadowOf(activity).peekNextStartedActivity() != null }
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(SectionActivity::class.java.name, started.component!!.className)
            // The section is passed as a JSON string extra, which Gson decodes here to read its
            // id.
            assertEquals("club-mons", Gson().fromJson(started.getStringExtra("EXTRA_SECTION"), Section::class.java).id)
            // Picking from this widget also stores the club as the preferred one.
            assertEquals("club-mons", di<RegionsManager>().getPreferredSection("sport_clubs")?.id)
        }
    }

    @Test
    fun aStoredClubIsShownByTheRegionalSportsWidgetAtOnce() {
        compose.mainClock.autoAdvance = false
        val liege = di<EditorialConfig>().regionsPref["sport_regional"]!!.first { it.id == "sport-liege" }
        di<RegionsManager>().setPreferredRegion(liege, "sport_regional")
        // The club picked on an earlier launch.
        di<RegionsManager>().setPreferredSection(Section(id = "club-mons", name = "RAEC Mons"), "sport_clubs")
        startMain(sportsLink).use { controller ->
            val activity = controller.get()
            idleUntil { activity.currentFacetFragment?.facet?.id == "sports" && activity.tabContent() is RegionFragment }
            val front = activity.tapTab(1) as RegionFragment
            front.scrollToWidget("w-clubs")
            idleUntil {
                compose.mainClock.advanceTimeBy(50)
                compose.onAllNodes(hasText("Le RAEC Mons fête sa montée avec ses supporters", substring = true)).fetchSemanticsNodes().isNotEmpty()
            }
            // With a club already stored, the widget's invitation text is not shown at all, so
            // zero nodes match it.
            assertEquals(0, compose.onAllNodes(hasText(app.getString(R.string.favorite_club_widget_text))).fetchSemanticsNodes().size)
        }
    }
}
