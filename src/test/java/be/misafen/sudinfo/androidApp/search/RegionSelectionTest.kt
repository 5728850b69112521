/*
 * Tests the region picker as the preferences screen opens it, and then what the kiosk shows. It
 * launches the picker for a result, waits for the Compose region list to appear, picks Liège, and
 * expects RESULT_OK. It then reads the stored region through DI and the SSO edition id through
 * PreferencesManager. Finally it opens the kiosk with the Paper helpers and checks that both the
 * older issues and the issue of the day belong to the Liège edition.
 */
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
import be.misafen.sudinfo.androidApp.newspaper.Paper
import be.misafen.sudinfo.androidApp.ui.region.RegionSelectionActivity
import com.telritec.mobile.news.activity.OLDNewspaperDetailActivity
import com.telritec.mobile.news.entity.replica.REPNewspaper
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

    /** The picked region is stored; the kiosk then shows the issues of the picked region's edition. */
    @Test
    fun pickingARegionStoresItAndTheEditionTheKioskShows() {
        // As the preferences screen opens it: no tab.
        val intent = RegionSelectionActivity.newInstance(app, tab = null)
        ActivityScenario.launchActivityForResult<RegionSelectionActivity>(intent).use { scenario ->
            compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Verviers")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Liège").performScrollTo().performClick()
            // ActivityScenario's result waits for the activity to finish, and picking a region is
            // what finishes it.
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        val regionsManager = (app as DIAware).di.direct.instance<RegionsManager>()
        assertEquals("liege", regionsManager.getPreferredRegion(null)?.id)
        assertEquals("SU_QUOTIDIENS,LIEGE", PreferencesManager.getPrefSSOEditionId(app))

        val opened = Paper.openKiosk()
        val list = Paper.kioskList(opened.second)
        // The list's header views come first in the adapter, so the positions from
        // headerViewsCount to count are the issues. The issue of the day is not among them.
        val older = (list.headerViewsCount until list.adapter.count).map { (list.adapter.getItem(it) as REPNewspaper).id }
        assertEquals(listOf("SU_20261214_LIEGE"), older)
        val ofTheDay = Paper.openIssueOfTheDay(opened).getParcelableExtra<REPNewspaper>(OLDNewspaperDetailActivity.EXTRA__NEWSPAPER)
        assertEquals("SU_20261215_LIEGE", ofTheDay!!.id)
        // The kiosk opened above is closed by hand, because it is not inside a use block.
        opened.first.close()
    }
}
