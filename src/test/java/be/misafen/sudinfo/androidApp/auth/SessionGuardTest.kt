/*
 * Tests the session check a screen runs when it resumes, using RegionSelectionActivity as the
 * guarded screen. Each test signs in through UserManager, then ends that session on the server
 * with a direct SSO POST that the app does not see. Opening the screen must detect the dead
 * session, sign out locally and start AuthenticationActivity. A session closed on all devices
 * first shows a popup that must be dismissed.
 */
package be.misafen.sudinfo.androidApp.auth

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.region.RegionSelectionActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The session check of a screen's onResume. */
class SessionGuardTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val steps = ComposeSteps(compose)

    /**
     * setup() runs the lifecycle through onResume, which is where the check runs.
     */
    private fun openGuardedScreen() = Robolectric.buildActivity(
        RegionSelectionActivity::class.java,
        RegionSelectionActivity.newInstance(ApplicationProvider.getApplicationContext(), null),
    ).setup().get()

    @Test
    fun aSessionClosedFromElsewhereShowsThePopupThenTheSignIn() {
        runBlocking { userManager().login(EmailCredentials("abonne.start@example.be", "Start-2024", false)) }
        // Disconnects every device of this account on the server, so the app's stored session goes
        // stale.
        postToSso(backend.baseUrl(), "/devices/disconnect-all", """{"email":"abonne.start@example.be","password":"Start-2024"}""")
        val activity = openGuardedScreen()
        steps.until { steps.shows(activity.getString(R.string.disconnected_title)) }
        compose.onNodeWithContentDescription("closePopUp").performClick()
        // Waits for the popup to close before polling started activities, so the sign-in is
        // checked after the close.
        steps.until { !steps.shows(activity.getString(R.string.disconnected_title)) }
        var started: android.content.Intent? = null
        steps.until { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(AuthenticationActivity::class.java.name, started!!.component?.className)
        assertFalse(userManager().isLogged())
    }

    @Test
    fun anUnknownLongTermTokenLeadsToTheSignIn() {
        val login = runBlocking { userManager().login(EmailCredentials("abonne.light@example.be", "Light-2024", false)) }
        // Logs this login out on the server, leaving the app with a long-term token the server no
        // longer knows. No popup is expected on this path.
        postToSso(backend.baseUrl(), "/logout", """{"loginId":"${login.loginId}","longTermToken":"${login.longTermToken}"}""")
        val activity = openGuardedScreen()
        var started: android.content.Intent? = null
        steps.until { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(AuthenticationActivity::class.java.name, started!!.component?.className)
        assertFalse(userManager().isLogged())
    }
}
