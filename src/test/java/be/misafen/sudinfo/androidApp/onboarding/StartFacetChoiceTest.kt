/*
 * Starts from AuthenticationActivity instead of the splash and sets no remote-config property,
 * then checks the simplified path from region choice to start facet. The user is signed in through
 * the DI container's UserManager before the activity is built, so its navigation reaches region
 * selection without any sign-in form. The test picks a region by its text, then picks a facet and
 * the next button by their content descriptions. It checks both that MainActivity is the next
 * started activity and that the restore use case returns the chosen facet's identifier.
 */
package be.misafen.sudinfo.androidApp.onboarding

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.IRestoreChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.onboarding.Onboarding.await
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Simplified onboarding (the remote-config default): sign-in with a profile, region, then the start facet; it is stored and MainActivity opens. */
class StartFacetChoiceTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theChosenStartFacetIsStoredThenMainActivityOpens() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val di = (app as DIAware).di
        // The splash sends a first launch with the default remote config (simplified onboarding) to sign-in.
        val toSignIn: Intent = AuthenticationActivity.newInstance(app, false)

        // Signed in before setup, so the authentication graph finds a user when it first decides
        // where to go.
        runBlocking { di.direct.instance<UserManager>().login(EmailCredentials("abonne.premium@example.be", "Premium-2024")) }
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, toSignIn).setup()
        // The same lookup as Onboarding.navController, done here on the authentication activity.
        val nav = (auth.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        compose.await { nav.currentDestination?.id == R.id.onboardingRegionSelectionFragment }
        compose.await { compose.onAllNodesWithText("Liège").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Liège").performClick()

        // Facet tiles are found by content description; waiting first avoids a failed lookup while
        // the list is still composing.
        compose.await { compose.onAllNodesWithContentDescription("Sélectionnez la facette Sports").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Sélectionnez la facette Sports").performClick()
        // Pressing next saves the choice and starts MainActivity, which is checked below.
        compose.onNodeWithContentDescription("Aller à la vue suivante").performClick()
        compose.await { shadowOf(auth.get()).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(auth.get()).nextStartedActivity.component?.className)
        // The use case reads back the stored start facet; "sports" is the identifier of the
        // "Sports" facet clicked above.
        assertEquals("sports", di.direct.instance<IRestoreChoiceHomeScreenUseCase>().invoke()?.identifier)
        auth.close()
    }
}
