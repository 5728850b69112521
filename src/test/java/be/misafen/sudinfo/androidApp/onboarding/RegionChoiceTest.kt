/*
 * Follows the same pager and consent steps as the push-themes flow, but with the start-screen
 * choice turned on, and checks where region choice leads and what it stores. After the activity is
 * recreated for a signed-in user, the test waits for region selection and clicks a region by its
 * text. It then reads the result back from two places: the RegionsManager in the app's DI
 * container and the SSO edition id kept by PreferencesManager.
 */
package be.misafen.sudinfo.androidApp.onboarding

import android.widget.Button
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.onboarding.Onboarding.await
import be.misafen.sudinfo.androidApp.onboarding.Onboarding.navController
import com.telritec.mobile.news.manager.PreferencesManager
import io.didomi.sdk.Didomi
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/** A signed-in user reaches the preferences graph; the chosen region is stored, then the start-screen choice opens. */
class RegionChoiceTest : AppTest() {
    companion object {
        @JvmStatic @BeforeClass fun fullOnboarding() {
            // With the start-screen choice on, region selection leads to the start-screen choice
            // fragment rather than to notifications.
            Onboarding.publishRemoteConfig("simplify_onboarding_enabled=false,home_screen_choice_onboarding_mobile_enabled=true")
        }
        @JvmStatic @AfterClass fun defaults() { Onboarding.unpublishRemoteConfig() }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theChosenRegionIsStoredAndTheStartScreenChoiceFollows() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val di = (app as DIAware).di
        var controller = Onboarding.launchToPager(compose)
        val next = controller.get().findViewById<Button>(R.id.onboarding_pager_next_button)
        next.performClick()
        next.performClick()
        compose.await { Didomi.getInstance().isNoticeVisible() }
        Didomi.getInstance().setUserAgreeToAll()
        compose.await { navController(controller.get()).currentDestination?.id == R.id.onboardingDispatcherFragment }

        // Signed in meanwhile: when the dispatcher shows again (the activity recreated), it skips to the preferences.
        runBlocking { di.direct.instance<UserManager>().login(EmailCredentials("abonne.premium@example.be", "Premium-2024")) }
        // The nav controller is looked up again from controller.get() at every wait, so it always
        // belongs to the live, recreated activity.
        controller = controller.recreate()
        compose.await { navController(controller.get()).currentDestination?.id == R.id.onboardingRegionSelectionFragment }

        // The region list loads asynchronously; clicking before the node exists would fail with no
        // matching node.
        compose.await { compose.onAllNodesWithText("Verviers").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Verviers").performClick()
        compose.await { navController(controller.get()).currentDestination?.id == R.id.onboardingChoiceStartScreenFragment }
        // For "Verviers" the stored region id is "verviers", and the edition id is a
        // comma-separated pair that ends with the region upper-cased.
        assertEquals("verviers", di.direct.instance<RegionsManager>().getPreferredRegion(null)?.id)
        assertEquals("SU_QUOTIDIENS,VERVIERS", PreferencesManager.getPrefSSOEditionId(app))
        // Destroys the activity so its Compose screens do not stay around for later tests.
        controller.close()
    }
}
