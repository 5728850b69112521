/*
 * Checks that the customization hub's saved-articles entry starts the favourites list, and that
 * leaving the hub with back yields RESULT_OK. The hub is launched for a result and the entry is
 * clicked in Compose. The started intent is read from the activity's shadow, and then a back press
 * finishes the activity so its result can be read.
 */
package be.misafen.sudinfo.androidApp.settings

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.ui.settings.customize.CustomizeActivity
import be.misafen.sudinfo.androidApp.ui.settings.customize.FavoritesArticlesActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CustomizeTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theHubOpensSavedArticlesAndReturnsOk() {
        ActivityScenario.launchActivityForResult(CustomizeActivity::class.java).use { scenario ->
            compose.onNodeWithText("Articles sauvegardés").performClick()
            scenario.onActivity {
                assertEquals(FavoritesArticlesActivity::class.java.name, shadowOf(it).nextStartedActivity.component?.className)
                // Back finishes the hub, and scenario.result waits for that finish before
                // returning.
                it.onBackPressedDispatcher.onBackPressed()
            }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
    }
}
