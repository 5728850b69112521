package be.misafen.sudinfo.androidApp.home

import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISavingChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISelectChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.ui.facet.FacetSelectorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

/** The facet picker tab in the middle of the bottom bar, over seven facets (the back end's games facet is switched off). */
class FacetPickerTest : HomeAppTest() {
    companion object {
        @JvmStatic @BeforeClass fun sevenFacets() {
            backend = backendWith("facets/facets.json") { it.replace("\"id\": \"games\",", "\"id\": \"games\", \"enabled\": false,") }
        }
    }

    /** Taps the picker's tile named [name] and waits until the pager shows the facet [id]. */
    private fun pick(name: String, id: String) {
        // The start facet chosen during onboarding.
        di<ISavingChoiceHomeScreenUseCase>()(di<ISelectChoiceHomeScreenUseCase>()("sudinfo"))
        startMain().use { controller ->
            val activity = controller.get()
            assertEquals("sudinfo", activity.facetPage.facet.id)
            assertTrue(activity.tapTab(2) is FacetSelectorFragment)

            val picker = activity.tabContent()!!.requireView()
            idleUntil {
                Snapshot.sendApplyNotifications()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                nodesWithText(picker, name).isNotEmpty()
            }
            nodesWithText(picker, name).first().config[SemanticsActions.OnClick].action!!.invoke()
            idleUntil { activity.currentFacetFragment?.facet?.id == id }
        }
    }

    @Test
    fun aTapOnAFacetTileSwitchesThePagerToIt() = pick("SPORTS", "sports")

    @Test
    fun theLastOfAnOddNumberOfFacetsHasATileOfItsOwn() = pick("JOURNAL", "newspapers")
}
