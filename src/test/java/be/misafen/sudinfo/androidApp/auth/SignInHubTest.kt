/*
 * Exercises the connection hub: its View buttons and Compose buttons lead to sign-in and sign-up,
 * and its Google buttons sign in. Google sign-in is played by taking the intent the hub starts for
 * a result and answering it with GoogleSignIn.createSignInResultForTest. The hub then calls the
 * back end, and the test reads the nav destination, a snackbar or a link dialog. The last test
 * checks, through a second login, that the server kept an accepted link.
 */
package be.misafen.sudinfo.androidApp.auth

import android.app.Activity
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performSemanticsAction
import be.misafen.library.user.entity.Social
import be.misafen.library.user.entity.SocialCredentials
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.R as MaterialR
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The sign-in hub leads to e-mail sign-in and sign-up, and signs in with a Google account. */
class SignInHubTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val steps = ComposeSteps(compose)

    @Test
    fun theHubLeadsToEmailSignIn() {
        // hubClick already checks the destination, so no further assertion is needed.
        openHub().hubClick(R.id.connection_dispatcher_signInButton, R.id.signInFragment)
    }

    @Test
    fun theHubsButtonsOpenSignInAndSignUp() {
        val activity = openHub()
        // Reaches the same screens through the Compose labels, found by their string resources.
        steps.click(activity.getString(R.string.onboarding_dispatcher_signInButton_label))
        steps.until { activity.nav().currentDestination?.id == R.id.signInFragment }
        // Pops back to the hub so its sign-up button can be clicked.
        activity.nav().popBackStack()
        steps.click(activity.getString(R.string.onboarding_dispatcher_signUpButton_label))
        steps.until { activity.nav().currentDestination?.id == R.id.signUpFragment }
    }

    @Test
    fun googleSignInOfALinkedAccount() {
        val activity = openHub()
        activity.currentFragment()!!.requireView().findViewById<android.view.View>(R.id.connection_dispatcher_google_signInButton).performClick()
        // The hub starts Google sign-in for a result. Its request intent is needed to route the
        // answer back.
        val request = shadowOf(activity).nextStartedActivityForResult
        // Answers RESULT_OK with an account of the given e-mail, as if the user had picked it.
        shadowOf(activity).receiveResult(
            request.intent, Activity.RESULT_OK,
            GoogleSignIn.createSignInResultForTest("testsso_abo@test.example", "testsso_abo@test.example"),
        )
        // The profile e-mail shows which account the back end signed in.
        assertTrue(waitFor { activity.nav().currentDestination?.id == R.id.signInSuccessFragment })
        assertEquals("testsso_abo@test.example", userManager().getProfile()?.email)
    }

    @Test
    fun aGoogleSignInThatCannotReachTheServerSaysSo() {
        val activity = openHub()
        activity.currentFragment()!!.requireView().findViewById<android.view.View>(R.id.connection_dispatcher_google_signInButton).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        val message = activity.getString(R.string.onboarding_dispatcher_google_signIn_failed_message)
        // The result arrives while the back end is unreachable. The snackbar check stays inside
        // the block because the address is restored when the block returns.
        offline {
            shadowOf(activity).receiveResult(
                request.intent, Activity.RESULT_OK,
                GoogleSignIn.createSignInResultForTest("lecteur@example.be", "lecteur@example.be"),
            )
            assertTrue(waitFor { activity.findViewById<TextView>(MaterialR.id.snackbar_text)?.text == message })
        }
        // After the failure the hub stays on its own destination.
        assertEquals(R.id.onboardingDispatcherFragment, activity.nav().currentDestination?.id)
    }

    @Test
    fun anAcceptedGoogleLinkIsKeptForTheNextSignIn() {
        val activity = openHub()
        compose.onNodeWithContentDescription("logo Google login").performSemanticsAction(SemanticsActions.OnClick)
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(
            request.intent, Activity.RESULT_OK,
            GoogleSignIn.createSignInResultForTest("lecteur@example.be", "lecteur@example.be"),
        )
        // This account needs its link confirmed: a MaterialDialog appears, and its positive button
        // accepts.
        assertTrue(waitFor { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true })
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE)!!.performClick()
        assertTrue(waitFor { activity.nav().currentDestination?.id == R.id.signInSuccessFragment })
        // A new Google login for the same e-mail must return no urlLinkSocial, which shows the
        // server kept the link.
        assertNull(runBlocking { userManager().login(SocialCredentials(Social.GOOGLE, "lecteur@example.be")) }.urlLinkSocial)
    }
}
