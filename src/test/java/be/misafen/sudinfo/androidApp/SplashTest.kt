package be.misafen.sudinfo.androidApp

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.onboarding.Onboarding
import be.misafen.sudinfo.androidApp.onboarding.Onboarding.await
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.onboarding.OnboardingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild

/**
 * The splash checks the kill switch, then routes. Remote config's default simplifies the
 * onboarding, so the splash goes on to sign-in, or home when a profile is stored.
 */
class SplashTest : AppTest() {
    /**
     * An empty compose rule, since Robolectric launches the activity and the rule is only used to
     * wait for nodes and query them.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** A new process: the splash's once-per-launch check and the validation SDK start afresh. */
    @Before
    fun newProcess() = Onboarding.newProcess()

    private fun start(): ActivityController<OnboardingActivity> =
        Robolectric.buildActivity(OnboardingActivity::class.java).setup()

    /**
     * The id of the navigation graph's current destination in the activity's NavHostFragment, or
     * null before any.
     */
    private fun ActivityController<OnboardingActivity>.destination(): Int? =
        (get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    @Test
    fun aForcedKillSwitchAboveTheAppVersionBlocksTheAppWithTheUpdateDialog() {
        DevFlagsManager(app).updateFlag(DevFlag.STAGE_EDITORIAL, true)   // the stage kill switch asks for 99.0.0
        val controller = start()
        // Waits up to 10 seconds for the mandatory-update text to appear on screen.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Mise à jour obligatoire").fetchSemanticsNodes().isNotEmpty() }
        // A blocked app stays on the splash fragment and starts no other activity.
        assertEquals(R.id.splashFragment, controller.destination())
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun aForcedKillSwitchAlsoBlocksADeviceOnAPointRelease() {
        // Sets a three-part OS release string; the block must hold for it as well.
        ShadowBuild.setVersionRelease("15.0.1")
        DevFlagsManager(app).updateFlag(DevFlag.STAGE_EDITORIAL, true)
        val controller = start()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Mise à jour obligatoire").fetchSemanticsNodes().isNotEmpty() }
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun aForcedKillSwitchAtOrBelowTheAppVersionLetsTheAppThrough() {
        // The copy of the data turns forceUpdate on and swaps "1.0.0" for "0.9.0". Its new server
        // becomes backend.url before start launches the app.
        backendWith("killswitch/killswitch.json") { it.replace("\"forceUpdate\": false", "\"forceUpdate\": true").replace("\"1.0.0\"", "\"0.9.0\"") }
        val controller = start()
        // peekNextStartedActivity leaves the intent in place, so the assertion below can still
        // take it with nextStartedActivity.
        compose.await { shadowOf(controller.get()).peekNextStartedActivity() != null }
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)
    }

    @Test
    fun withoutAStoredProfileTheSplashOpensSignIn() {
        val controller = start()
        compose.await { shadowOf(controller.get()).peekNextStartedActivity() != null }
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)
    }

    @Test
    fun withAStoredProfileTheSplashOpensHome() {
        val userManager = (app as DIAware).di.direct.instance<UserManager>()
        // Logs in through the app's own UserManager before launch, so the splash finds a stored
        // profile.
        runBlocking { userManager.login(EmailCredentials("abonne.premium@example.be", "Premium-2024")) }
        val controller = start()
        compose.await { shadowOf(controller.get()).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)
    }
}
