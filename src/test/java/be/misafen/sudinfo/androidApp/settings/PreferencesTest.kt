/*
 * Exercises the customize screens: the text-size slider, the region and start-facet rows of
 * PreferencesActivity, the View-based facet picker with its result contract, and the deep link
 * opened while logged out. Compose screens are driven through semantics, while the picker is
 * searched with the textViews and clickableAncestor helpers. Activities that a screen starts are
 * not run; they are read back from Robolectric's shadow queue of started intents. The picker's
 * answer is injected with receiveResult, so PreferencesActivity's result handling is checked
 * without launching the picker.
 */
package be.misafen.sudinfo.androidApp.settings

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.editorial.RegionsManager
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.domain.entity.ChoiceHomeScreen
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.IRestoreChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISavingChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.usecases.GetDeepLinkUseCase
import be.misafen.sudinfo.androidApp.manager.PreferencesManager
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.region.RegionSelectionActivity
import be.misafen.sudinfo.androidApp.ui.settings.customize.FacetSelectionActivity
import be.misafen.sudinfo.androidApp.ui.settings.customize.PreferencesActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf

class PreferencesTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Both are getters, so each use reads the application and its Kodein container again instead
     * of capturing them at construction.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val di get() = (app as DIAware).di.direct

    /**
     * Depth-first walk in child order, so the first { } call below finds the earliest matching
     * label in layout order; views that are neither TextView nor ViewGroup add nothing.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Climbs parent links until it reaches a view with a click listener, because the label is
     * usually not the clickable view. If no ancestor has one, the cast throws once the parent is
     * no longer a View.
     */
    private fun clickableAncestor(view: View): View =
        if (view.hasOnClickListeners()) view else clickableAncestor(view.parent as View)

    @Test
    fun textSizeRegionAndStartFacetAreChosen() {
        ActivityScenario.launch(PreferencesActivity::class.java).use { scenario ->
            // Text size: the slider's last stop is the largest size, 24.
            compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
                .performSemanticsAction(SemanticsActions.SetProgress) { it(7f) }
            // Read back from PreferencesManager rather than from the UI, so the persisted value is
            // what gets checked.
            assertEquals(24, PreferencesManager.getPrefUserTypographySize(app))

            // Only each row's current value is tappable: the default region, the fallback facet id.
            compose.onNodeWithText(di.instance<RegionsManager>().defaultRegion.name).performClick()
            scenario.onActivity {
                assertEquals(RegionSelectionActivity::class.java.name, shadowOf(it).nextStartedActivity.component?.className)
            }

            // This row starts the picker for a result, so it is read from
            // nextStartedActivityForResult, whose intent receiveResult needs in order to route the
            // answer.
            compose.onNodeWithText("sudinfo").performClick()
            scenario.onActivity { activity ->
                val picker = shadowOf(activity).nextStartedActivityForResult
                assertEquals(FacetSelectionActivity::class.java.name, picker.intent.component?.className)
                // The picker saves the choice, then answers with its refresh code.
                di.instance<ISavingChoiceHomeScreenUseCase>()(ChoiceHomeScreen(identifier = "sports"))
                shadowOf(activity).receiveResult(picker.intent, PreferencesActivity.PREF_RESULT_CODE,
                    Intent().setData(Uri.parse(PreferencesActivity.URI_REFRESH_CHOICE)))
            }
            // Waits up to 10 000 ms for the row to show the saved facet sports under its label
            // Sports.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Sports").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun theFacetPickerSavesTheStartFacetAndAnswersRefresh() {
        // launchActivityForResult is what makes scenario.result readable once the picker finishes.
        ActivityScenario.launchActivityForResult(FacetSelectionActivity::class.java).use { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                // Clicks the nearest clickable ancestor of the Sports label, which selects that
                // facet.
                clickableAncestor(textViews(root).first { it.text == "Sports" }).performClick()
                activity.findViewById<View>(R.id.button_preferences_selection_submit).performClick()
            }
            // scenario.result waits for the activity to finish, so the submit click must have
            // finished the picker with this code and the refresh URI.
            assertEquals(PreferencesActivity.PREF_RESULT_CODE, scenario.result.resultCode)
            assertEquals(PreferencesActivity.URI_REFRESH_CHOICE, scenario.result.resultData.data.toString())
            // The choice must be stored and not only returned: the restore use case reads it back
            // with identifier sports.
            assertEquals("sports", di.instance<IRestoreChoiceHomeScreenUseCase>().invoke()?.identifier)
        }
    }

    @Test
    fun aLoggedOutDeepLinkIsKeptAndLoginComesFirst() {
        val link = "sudinfo://preferredFacet"
        val intent = Intent(app, FacetSelectionActivity::class.java).setData(Uri.parse(link))
        ActivityScenario.launch<FacetSelectionActivity>(intent).use { scenario ->
            scenario.onActivity {
                // With no signed-in user, the first activity started is AuthenticationActivity.
                assertEquals(AuthenticationActivity::class.java.name, shadowOf(it).nextStartedActivity.component?.className)
            }
            // GetDeepLinkUseCase is built directly, not taken from Kodein, and must return the
            // very string passed in the intent's data.
            assertEquals(link, GetDeepLinkUseCase().invoke())
        }
    }
}
