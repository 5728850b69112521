/*
 * Checks four rules. First, the pager opens on the start facet saved at onboarding. Second,
 * without a chosen region, the regions front and the live tab each show a region picker in their
 * own container. Third, a chip for a screen section switches to the facet it names and shows that
 * section there. Fourth, a SectionActivity started on its own fills its list with articles.
 */
package be.misafen.sudinfo.androidApp.home

import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionFragment
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISavingChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISelectChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.live.LiveFragment
import be.misafen.sudinfo.androidApp.ui.region.MainRegionSelectionFragment
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment
import be.misafen.sudinfo.androidApp.ui.section.activity.SectionActivity
import be.misafen.sudinfo.androidApp.ui.section.adapter.AbstractSectionAdapter
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The rules the home jobs rest on: start facet, missing region, screen sections, full-screen section. */
class HomeRulesTest : HomeAppTest() {

    @Test
    fun thePagerOpensOnTheStartFacetChosenAtOnboarding() {
        // The select use case turns the facet id into a choice and the saving use case stores it.
        // This runs before startMain, so the choice is in place when MainActivity starts.
        di<ISavingChoiceHomeScreenUseCase>()(di<ISelectChoiceHomeScreenUseCase>()("regions"))
        startMain().use { controller ->
            assertEquals("regions", controller.get().facetPage.facet.id)
        }
    }

    @Test
    fun withoutARegionTheRegionsFrontAndLiveAskForOne() {
        startMain(MainActivity.newInstance(app).setData(Uri.parse("newsportal://view/regions/home"))).use { controller ->
            val activity = controller.get()
            idleUntil { activity.currentFacetFragment?.facet?.id == "regions" && activity.tabContent() is RegionFragment }
            val page = activity.facetPage
            // True when a region picker in the page's child manager has its view attached straight
            // into the given container of host. === compares the very view objects, so a picker
            // placed in another container does not count.
            fun regionPickerIn(container: Int, host: androidx.fragment.app.Fragment) = page.childFragmentManager.fragments
                .any { it is MainRegionSelectionFragment && it.view?.parent === host.view?.findViewById<android.view.View>(container) }
            val front = activity.tabContent() as RegionFragment
            idleUntil { regionPickerIn(R.id.region_container, front) }

            // Régions: Ma région, Direct, the picker, Ma commune, Je participe.
            val live = activity.tapTab(1) as LiveFragment
            idleUntil { regionPickerIn(R.id.live_container, live) }
        }
    }

    @Test
    fun aScreenSectionOfAFrontOpensItInTheFacetItNames() {
        startMain().use { controller ->
            val activity = controller.get()
            val front = activity.tabContent() as RegionFragment
            val chips = front.binding.recyclerFavoriteSelector
            idleUntil { chips.adapter?.itemCount == 5 }
            // Position 4 is the last of the five chips.
            chips.scrollToPosition(4)
            idleUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                chips.findViewHolderForAdapterPosition(4) != null
            }
            chips.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
            // The sports facet opens on its front, which shows the section of that name.
            idleUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                // Each step yields null until the pager is on sports, its tab content is a front
                // and that front shows a SectionFragment. Until then the condition stays false,
                // rather than throwing, while the switch is under way.
                val sports = activity.currentFacetFragment?.takeIf { it.facet.id == "sports" }
                val sportsFront = sports?.let { activity.tabContent() } as? RegionFragment
                val shown = sportsFront?.childFragmentManager?.findFragmentById(R.id.region_container_fragment) as? SectionFragment
                shown?.requireArguments()?.getParcelable<Section>("EXTRA_SECTION")?.id == "football"
            }
        }
    }

    @Test
    fun aFullScreenSectionShowsTheFeedOfItsSection() {
        // The section comes from RegionsManager and goes straight to SectionActivity, so no
        // MainActivity is involved.
        val section = di<RegionsManager>().getSection("football")
        Robolectric.buildActivity(SectionActivity::class.java, SectionActivity.newInstance(app, section)).setup().use { controller ->
            val activity = controller.get()
            idleUntil { activity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter != null }
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            idleUntil { (list.adapter as AbstractSectionAdapter).items.filterIsInstance<Article>().isNotEmpty() }
            // Still not finishing means the activity accepted the section rather than closing
            // itself.
            assertFalse(activity.isFinishing)
        }
    }
}
