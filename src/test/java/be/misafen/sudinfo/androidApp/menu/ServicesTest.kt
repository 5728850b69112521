/*
 * Launches MainActivity through ActivityScenario with the services facet deep link, waits for that
 * facet page and taps its "Services" bottom tab using the shared menu helpers. It then taps
 * Compose entries by their text and checks which activity class each tap started. Each call to tap
 * takes the next intent from Robolectric's queue of started activities, so the assertions depend
 * on the order of the taps.
 */
package be.misafen.sudinfo.androidApp.menu

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.services.ServicesCTRActivity
import be.misafen.sudinfo.androidApp.ui.services.ServicesWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The services tab, reached by its facet deep link: each service opens as its type says. */
class ServicesTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Waits up to 10 s for at least one node with this text, because the list is composed
     * asynchronously. onNodeWithText then needs exactly one match. The returned intent is taken
     * off the queue, so the next tap reads only its own intent.
     */
    private fun tap(name: String): Intent {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(name).performClick()
        compose.waitForIdle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aWebServiceOpensInTheServicesWebViewAndTvWithoutItsAppOpensTheStorePage() {
        // use closes the scenario when the block ends, including when an assertion throws.
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse("newsportal://view/services/home"))).use { scenario ->
            scenario.onActivity { tapTab(facetPage(it, "services"), "Services") }
            val weather = tap("Météo")
            assertEquals(ServicesWebViewActivity::class.java.name, weather.component?.className)
            val tv = tap("Programme TV")
            assertEquals(ServicesCTRActivity::class.java.name, tv.component?.className)
        }
    }
}
