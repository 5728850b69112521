/*
 * Tests e-mail sign-in and password reset, reached from the hub. openSignIn and
 * openPasswordRetrieval chain the navigation so each test starts on the form it checks. Results
 * are read from the nav destination, UserManager and the app's BuilderManager. Two tests make the
 * back end unreachable with offline, and one fills the account's device slots with direct SSO
 * logins before signing in.
 */
package be.misafen.sudinfo.androidApp.auth

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.data.manager.BuilderManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/** E-mail sign-in (and its device-limit popup) and password reset, from the connection hub. */
class SignInTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val steps = ComposeSteps(compose)

    /**
     * apply returns the activity once hubClick has waited for the sign-in form.
     */
    private fun openSignIn() = openHub().apply {
        hubClick(R.id.connection_dispatcher_signInButton, R.id.signInFragment)
    }

    private fun openPasswordRetrieval() = openSignIn().apply {
        steps.click(getString(R.string.onboarding_signIn_password_forgotten_link))
        steps.until { nav().currentDestination?.id == R.id.passwordRetrievalFragment }
    }

    @Test
    fun emailAndPasswordSignIn() {
        val activity = openSignIn()
        steps.type("E-mail", "lecteur@example.be")
        steps.type("Mot de passe", "Lecteur-2024")
        steps.click("Se connecter")
        steps.until { activity.nav().currentDestination?.id == R.id.signInSuccessFragment }
        assertEquals("lecteur@example.be", userManager().getProfile()?.email)
        val builders = (activity.application as DIAware).di.direct.instance<BuilderManager>()
        // Waits for the SSOv3 builder to appear instead of checking once, so it may be created
        // after the success screen shows.
        steps.until { builders.mMisafenAuthBuilder != null }
    }

    @Test
    fun atTheDeviceLimitThePopupDisconnectsTheOtherDevices() {
        // Three direct logins stand for other devices and bring the account to its limit, so the
        // on-screen sign-in gets the device-limit popup. Each answer body is kept for the refresh
        // below.
        val others = (1..3).map {
            postToSso(backend.baseUrl(), "/login", """{"email":"abonne.premium@example.be","password":"Premium-2024"}""").second
        }
        val activity = openSignIn()
        steps.type("E-mail", "abonne.premium@example.be")
        steps.type("Mot de passe", "Premium-2024")
        steps.click("Se connecter")
        // The popup's log-out button asks the server to disconnect the other devices, and the
        // confirmation title shows the request went through.
        steps.click(activity.getString(R.string.too_much_log_out_button))
        steps.until { steps.shows(activity.getString(R.string.too_much_log_out_email_sent_title)) }
        // A refresh with the first device's login answer must now fail with 401 and a
        // device_disconnected body. The answer itself serves as the failure message.
        val (code, answer) = postToSso(backend.baseUrl(), "/token/refresh", others[0])
        assertEquals(answer, 401 to true, code to answer.contains("device_disconnected"))
        // Signing in again now succeeds because the other devices were disconnected.
        steps.click("Se connecter")
        steps.until { activity.nav().currentDestination?.id == R.id.signInSuccessFragment }
    }

    @Test
    fun aWrongPasswordShowsTheErrorMessage() {
        val activity = openSignIn()
        steps.type("E-mail", "lecteur@example.be")
        steps.type("Mot de passe", "Faux-2024")
        steps.click("Se connecter")
        steps.until { steps.shows(activity.getString(R.string.onboarding_signIn_invalid_credentials)) }
        // A refused password keeps the form open and leaves no session.
        assertEquals(R.id.signInFragment, activity.nav().currentDestination?.id)
        assertFalse(userManager().isLogged())
    }

    @Test
    fun passwordReset() {
        val activity = openPasswordRetrieval()
        steps.type("E-mail", "lecteur@example.be")
        steps.click("Envoyer")
        steps.until { activity.nav().currentDestination?.id == R.id.passwordResetMailConfirmationFragment }
        // Back from the confirmation returns to the hub, not to the sign-in form.
        steps.click(activity.getString(R.string.onboarding_button_back))
        steps.until { activity.nav().currentDestination?.id == R.id.onboardingDispatcherFragment }
    }

    @Test
    fun passwordResetWhileOfflineSaysSo() {
        val activity = openPasswordRetrieval()
        steps.type("E-mail", "lecteur@example.be")
        offline {
            steps.click("Envoyer")
            // The check stays inside offline, because the address is restored as soon as the block
            // returns.
            steps.until { steps.shows(activity.getString(R.string.onboarding_form_register_error_message)) }
        }
        assertEquals(R.id.passwordRetrievalFragment, activity.nav().currentDestination?.id)
        // The message's snackbar times out, so no run is left pending for the next test.
        compose.mainClock.advanceTimeBy(10_000)
        compose.waitForIdle()
    }

    @Test
    fun anInvalidEmailCannotAskForAReset() {
        openPasswordRetrieval()
        steps.type("E-mail", "lecteur-at-example")
        // A malformed address keeps the send button disabled, so no reset request can go out.
        compose.onNode(hasClickAction() and hasText("Envoyer", ignoreCase = true)).assertIsNotEnabled()
    }
}
