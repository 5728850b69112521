package be.misafen.sudinfo.androidApp.auth

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.settings.information.LegalInformationActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J34: "disconnect" in the legal information signs out and opens the sign-in. */
class LogoutTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val steps = ComposeSteps(compose)

    @Test
    fun disconnectFromLegalInformation() {
        runBlocking { userManager().login(EmailCredentials("lecteur@example.be", "Lecteur-2024", false)) }
        val activity = Robolectric.buildActivity(
            LegalInformationActivity::class.java,
            LegalInformationActivity.newInstance(ApplicationProvider.getApplicationContext()),
        ).setup().get()
        steps.click(activity.getString(R.string.settingsInformation_disconnect))
        var started: Intent? = null
        steps.until { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(AuthenticationActivity::class.java.name, started!!.component?.className)
        assertTrue(started!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertFalse(userManager().isLogged())
    }
}
