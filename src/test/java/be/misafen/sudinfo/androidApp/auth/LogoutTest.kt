/*
 * Checks the two sign-out entries: the legal-information disconnect button and the sliding menu's
 * logout link. Each test signs in, triggers the sign-out and polls started activities until
 * AuthenticationActivity appears. It then asks the app's UserManager, and for the menu also the
 * SSOv3 builder and RegionsManager, what was cleared.
 */
package be.misafen.sudinfo.androidApp.auth

import android.content.Intent
import android.view.View
import be.misafen.library.editorial.RegionsManager
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** "Disconnect" in the legal information, or "logout" in the sliding menu, signs out and opens the sign-in. */
class LogoutTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val steps = ComposeSteps(compose)

    @Test
    fun disconnectFromLegalInformation() {
        // Signs in through UserManager alone, with no screens.
        runBlocking { userManager().login(EmailCredentials("lecteur@example.be", "Lecteur-2024", false)) }
        val activity = Robolectric.buildActivity(
            LegalInformationActivity::class.java,
            LegalInformationActivity.newInstance(ApplicationProvider.getApplicationContext()),
        ).setup().get()
        // Finds the button by its string resource, so the test follows the app's translation.
        steps.click(activity.getString(R.string.settingsInformation_disconnect))
        var started: Intent? = null
        // The first activity started is kept, so if it is not the sign-in the assertion below
        // fails.
        steps.until { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(AuthenticationActivity::class.java.name, started!!.component?.className)
        // Requires only CLEAR_TOP; other flags may also be set.
        assertTrue(started!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertFalse(userManager().isLogged())
    }

    @Test
    fun logoutFromTheSlidingMenuForgetsTheAccountTokensAndTheRegion() {
        signInOnScreen(steps, "abonne.light@example.be", "Light-2024")
        val regions = (ApplicationProvider.getApplicationContext<android.app.Application>() as DIAware).di.direct.instance<RegionsManager>()
        // Sets a preferred region, taken as the first in the list, so that its removal by logout
        // can be checked.
        regions.setPreferredRegion(regions.regions.first(), null)
        val (main, menu) = openMenu()
        val account = openAccount(main, menu)
        steps.accountPage(account)
        account.close()
        // Proves the account tokens exist before logout, so their absence afterwards is due to the
        // logout.
        assertNotNull(builderManager().mMisafenAuthBuilder!!.giveMeTokens())

        menu.findViewById<View>(R.id.textView_logout).performClick()
        var started: Intent? = null
        steps.until {
            // Drains every activity started so far and keeps the sign-in one, since others may
            // start alongside it. The `?: started` keeps a match found on an earlier poll.
            started = generateSequence { shadowOf(main.get()).nextStartedActivity }
                .firstOrNull { it.component?.className == AuthenticationActivity::class.java.name } ?: started
            started != null
        }
        // Uses exact equality: both flags must be present and no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK, started!!.flags)
        assertFalse(userManager().isLogged())
        val builder = builderManager().mMisafenAuthBuilder!!
        // The logout must clear the login and long-term tokens and the SSOv3 tokens, as well as
        // the preferred region checked below.
        assertTrue(builder.isLoginTokenNull() && builder.isLongTermTokenNull())
        assertNull(builder.giveMeTokens())
        assertNull(regions.getPreferredRegion(null))
        main.close()
    }
}
