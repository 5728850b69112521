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
import org.junit.Test

/** The facet picker tab in the middle of the bottom bar. */
class FacetPickerTest : HomeAppTest() {
    @Test
    fun aTapOnAFacetTileSwitchesThePagerToIt() {
        // The start facet chosen during onboarding.
        di<ISavingChoiceHomeScreenUseCase>()(di<ISelectChoiceHomeScreenUseCase>()("sudinfo"))
        startMain().use { controller ->
            val activity = controller.get()
            assertEquals("sudinfo", activity.facetPage.facet.id)
            assertTrue(activity.tapTab(2) is FacetSelectorFragment)

            // A tap on the tile of Sports.
            val picker = activity.tabContent()!!.requireView()
            idleUntil {
                Snapshot.sendApplyNotifications()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                nodesWithText(picker, "SPORTS").isNotEmpty()
            }
            nodesWithText(picker, "SPORTS").first().config[SemanticsActions.OnClick].action!!.invoke()
            idleUntil { activity.currentFacetFragment?.facet?.id == "sports" }
        }
    }
}
