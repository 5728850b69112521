/*
 * Waits for the video playlist widget to appear in the front's feed and scrolls to it. It finds a
 * video title among the Compose nodes and clicks it, then checks that VideoDetailActivity is the
 * next activity started.
 */
package be.misafen.sudinfo.androidApp.home

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import be.misafen.library.editorial.entity.Widget
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment
import be.misafen.sudinfo.androidApp.ui.section.adapter.AbstractSectionAdapter
import be.misafen.sudinfo.androidApp.ui.video.activity.VideoDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A widget of a section feed (the video playlist of "À la une"). */
class WidgetTest : HomeAppTest() {
    /**
     * An empty compose rule sets no content of its own; it finds the Compose hosts that the
     * activity creates.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun thePlaylistWidgetShowsItsVideosAndATapOpensTheVideo() {
        // The feed's other cells keep animating (placeholders): wait on the views, not on the clock.
        compose.mainClock.autoAdvance = false
        startMain().use { controller ->
            val activity = controller.get()
            val front = activity.tabContent() as RegionFragment
            idleUntil { front.childFragmentManager.findFragmentById(R.id.region_container_fragment)?.view != null }
            val list = front.childFragmentManager.findFragmentById(R.id.region_container_fragment)!!
                .requireView().findViewById<RecyclerView>(R.id.recyclerView)
            val items = { (list.adapter as AbstractSectionAdapter).items }
            idleUntil { items().any { it is Widget && it.id == "w-videos" } }
            val position = items().indexOfFirst { it is Widget && it.id == "w-videos" }
            list.scrollToPosition(position)

            val title = "Le piétonnier bruxellois vu du ciel"
            // With auto-advance off, each round moves the Compose clock 50 ms by hand so the
            // widget can compose. It then looks for the title among all Compose nodes.
            idleUntil {
                compose.mainClock.advanceTimeBy(50)
                compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onAllNodesWithText(title)[0].performClick()
            // peek leaves the started intent in place, so the next line can still take it with
            // nextStartedActivity.
            idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(VideoDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
