/*
 * Walks the home screen from startMain to the newspaper widget and through its button to the
 * kiosk. The test taps the third section chip of the front RegionFragment, then waits until the
 * feed fragment holds the "monde" section. It scrolls that feed's RecyclerView to the widget with
 * id "w-journal" and waits for the expected issue label in the Compose tree. Finally it taps the
 * newspaper button and waits for the newspapers facet with a KioskFragment as tab content. The
 * Compose clock is paused, and the local compose wait moves it 50 ms on each polling round.
 */
package be.misafen.sudinfo.androidApp.newspaper

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.entity.Widget
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.home.HomeAppTest
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment
import be.misafen.sudinfo.androidApp.ui.section.adapter.AbstractSectionAdapter
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionFragment
import com.telritec.mobile.news.newspaper.KioskFragment
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The newspaper widget of a feed shows the reader's issue of the day; its button opens the kiosk. */
class NewspaperWidgetTest : HomeAppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun RegionFragment.feed(): SectionFragment? =
        childFragmentManager.findFragmentById(R.id.region_container_fragment) as? SectionFragment

    /**
     * Each round of idleUntil first idles the main looper and then advances the paused Compose
     * clock by 50 ms before testing the condition. The limit is 10 s of wall-clock time.
     */
    private fun compose(condition: () -> Boolean) = idleUntil {
        compose.mainClock.advanceTimeBy(50)
        condition()
    }

    @Test
    fun theWidgetShowsTheIssueOfTheDayAndOpensTheKiosk() {
        // With autoAdvance off, Compose time moves only through advanceTimeBy, here in the compose
        // helper.
        compose.mainClock.autoAdvance = false
        // The kiosk was visited earlier: the editions are known.
        Paper.openKiosk().first.close()

        startMain().use { controller ->
            val activity = controller.get()
            val front = activity.tabContent() as RegionFragment
            // The "Monde" section of the front, which carries the widget.
            val chips = front.binding.recyclerFavoriteSelector
            // Waits until the chip adapter holds exactly five items, so that position 2 exists
            // before the scroll.
            idleUntil { chips.adapter?.itemCount == 5 }
            chips.scrollToPosition(2)
            // The scroll lays out on later looper passes. idleFor moves looper time by 20 ms a
            // round until the holder for position 2 is bound.
            idleUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                chips.findViewHolderForAdapterPosition(2) != null
            }
            chips.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
            // Checks the section id in the arguments as well as the view, so a feed fragment
            // showing another section does not end the wait.
            idleUntil { front.feed()?.requireArguments()?.getParcelable<Section>("EXTRA_SECTION")?.id == "monde" && front.feed()?.view != null }
            val list = front.feed()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            // The lambda reads the adapter's list again on each call, so it sees items that were
            // added after the feed loaded.
            val items = { (list.adapter as AbstractSectionAdapter).items }
            idleUntil { items().any { it is Widget && it.id == "w-journal" } }
            list.scrollToPosition(items().indexOfFirst { it is Widget && it.id == "w-journal" })

            // The reader's edition (Bruxelles): its newest issue, of Tuesday 15 December.
            compose { compose.onAllNodes(hasText("Mardi 15 décembre")).fetchSemanticsNodes().isNotEmpty() }
            // Matching on the click action as well as the text keeps plain text with the same
            // label out of the matches. [0] below takes the first clickable match.
            val button = hasText(app.getString(R.string.btn_newspaper)) and hasClickAction()
            compose { compose.onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(button)[0].performClick()
            compose { activity.currentFacetFragment?.facet?.id == "newspapers" && activity.tabContent() is KioskFragment }
        }
    }
}
