package be.misafen.sudinfo.androidApp.search

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.editorial.RegionsManager
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.ui.region.RegionSelectionActivity
import com.telritec.mobile.news.manager.PreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

class RegionSelectionTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun pickingARegionStoresItAndTheEdition() {
        // As the preferences screen opens it: no tab.
        val intent = RegionSelectionActivity.newInstance(app, tab = null)
        ActivityScenario.launchActivityForResult<RegionSelectionActivity>(intent).use { scenario ->
            compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Charleroi")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Charleroi").performScrollTo().performClick()
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        val regionsManager = (app as DIAware).di.direct.instance<RegionsManager>()
        assertEquals("charleroi", regionsManager.getPreferredRegion(null)?.id)
        assertEquals("NG-CHA", PreferencesManager.getPrefSSOEditionId(app))
    }
}
