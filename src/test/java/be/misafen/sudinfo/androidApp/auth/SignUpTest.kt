/*
 * Runs the sign-up form end to end against the test backend. fillForm opens the connection hub,
 * goes to the sign-up screen, types each field and picks the title. It sets the birth date and the
 * terms box through SignUpComposeViewModel, then submits. The two tests differ only in the e-mail:
 * a new address must reach the success destination and store a profile that the backend records
 * with gender MALE. An address the backend already knows must keep the user on the form and show
 * the already-registered message.
 */
package be.misafen.sudinfo.androidApp.auth

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.ui.connection.signup.SignUpComposeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import java.util.Calendar

/** Sign-up from the connection hub. */
class SignUpTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Built from the rule above, so it must stay declared after it, because Kotlin runs property
     * initialisers in order.
     */
    private val steps = ComposeSteps(compose)

    /** Fills the form; the birth date (date picker) and the terms box go through the screen's model. */
    private fun fillForm(email: String): FragmentActivity {
        val activity = openHub()
        activity.hubClick(R.id.connection_dispatcher_signUpButton, R.id.signUpFragment)
        steps.type("E-mail *", email)
        steps.type("Mot de passe *", "Nouveau-2024!")
        // Picks the option whose sibling label reads "M."; the first test later expects it to
        // reach the backend as gender MALE.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("M."))).performSemanticsAction(SemanticsActions.OnClick)
        steps.type("Prénom", "Luc")
        steps.type("Nom", "Renard")
        steps.type("Code postal", "7000")
        // The view model is scoped to the fragment on top, so this gets the sign-up screen's
        // instance only while that screen is shown; the !! fails the test when no fragment is
        // current.
        val model = ViewModelProvider(activity.currentFragment()!!)[SignUpComposeViewModel::class.java]
        // Calendar.getInstance keeps the current time of day; only the year, month and day are set
        // here.
        model.updateBirthDate(Calendar.getInstance().apply { set(1990, Calendar.MAY, 4) })
        model.updatePrivacyPolicyState(true)
        steps.click(activity.getString(R.string.onboarding_signUp_form_submit))
        return activity
    }

    @Test
    fun signUpOpensTheSuccessScreen() {
        val activity = fillForm("luc.renard@example.be")
        // Polls rather than checking at once, because the navigation that follows the submit is
        // not done when the click returns.
        steps.until { activity.nav().currentDestination?.id == R.id.signInSuccessFragment }
        assertEquals("luc.renard@example.be", userManager().getProfile()?.email)
        val login = userManager().getLogin()!!
        // Reads the profile straight from the backend with the login's bearer token, so the gender
        // check covers what the app sent and not what it stored locally.
        val profile = java.net.URL("${backend.baseUrl()}/api-gateway.news.example/sso/api/v1/users/${login.loginId}/profile")
            .openConnection().apply { setRequestProperty("Authorization", "Bearer ${login.loginToken}") }
            .getInputStream().bufferedReader().readText()
        assertTrue(profile, profile.contains("\"gender\":\"MALE\""))
    }

    @Test
    fun aRegisteredEmailIsRefused() {
        val activity = fillForm("lecteur@example.be")
        steps.until { steps.shows(activity.getString(R.string.onboarding_form_already_registered)) }
        // Checked after the message appears, to confirm that the refusal left the user on the form
        // instead of navigating.
        assertEquals(R.id.signUpFragment, activity.nav().currentDestination?.id)
    }
}
