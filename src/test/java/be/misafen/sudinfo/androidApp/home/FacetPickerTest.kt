package be.misafen.sudinfo.androidApp.home

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISavingChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISelectChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.ui.facet.FacetSelectorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

/** J10: the facet picker tab in the middle of the bottom bar. */
class FacetPickerTest : HomeAppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aTapOnAFacetTileSwitchesThePagerToIt() {
        // The start facet chosen during onboarding.
        di<ISavingChoiceHomeScreenUseCase>()(di<ISelectChoiceHomeScreenUseCase>()("sudinfo"))
        startMain().use { controller ->
            val activity = controller.get()
            assertEquals("sudinfo", activity.facetPage.facet.id)
            assertTrue(activity.tapTab(1) is FacetSelectorFragment)

            // The sliding menu lists the facets too, out of sight: tap the tile on screen.
            val tiles = compose.onAllNodesWithText("SPORTS")
            tiles[tiles.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.width > 0 }].performClick()
            idleUntil { activity.currentFacetFragment?.facet?.id == "sports" }
        }
    }
}
