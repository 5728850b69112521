/*
 * Checks partner-operator sign-in from the connection hub. A text link opens the partner form and
 * a Compose logo opens it preset for another operator. Each test reads the "operator" argument of
 * the current back stack entry to see which operator was chosen. The first test also completes a
 * sign-in and checks that the argument reaches the success screen.
 */
package be.misafen.sudinfo.androidApp.auth

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performSemanticsAction
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

/** VOO and Orange partner sign-in from the connection hub. */
class PartnerSignInTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val steps = ComposeSteps(compose)

    @Test
    fun vooSignInReachesTheSuccessScreenWithTheOperator() {
        val activity = openHub()
        // hubClick waits until the partner form is the destination.
        activity.hubClick(R.id.textView_charlie, R.id.signIn_partner_fragment)
        // Waits for the title so the Compose form exists before typing. This form's labels carry
        // an asterisk.
        steps.until { steps.shows(activity.getString(R.string.charlotte_title)) }
        steps.type("E-mail *", "abonne.start@example.be")
        steps.type("Mot de passe *", "Start-2024")
        steps.click("Se connecter")
        steps.until { activity.nav().currentDestination?.id == R.id.signInSuccessFragment }
        // The success screen receives the operator as a nav argument.
        assertEquals("VOO", activity.nav().currentBackStackEntry?.arguments?.getString("operator"))
    }

    @Test
    fun theOrangeLogoOpensTheOrangeSignIn() {
        val activity = openHub()
        // The logo is a Compose node found by its content description, and clicking it goes
        // straight to the partner form.
        compose.onNodeWithContentDescription("Icon orange").performSemanticsAction(SemanticsActions.OnClick)
        steps.until { activity.nav().currentDestination?.id == R.id.signIn_partner_fragment }
        assertEquals("ORANGE", activity.nav().currentBackStackEntry?.arguments?.getString("operator"))
    }
}
