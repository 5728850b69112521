/*
 * Checks the screen shown after sign-in. A deep link saved before signing in must be replayed as
 * an ACTION_VIEW intent when next is tapped. The saved link must then be cleared, and the activity
 * must move into the simplified preferences graph. The sign-in itself is typed on the e-mail form
 * reached from the hub.
 */
package be.misafen.sudinfo.androidApp.auth

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.domain.usecases.GetDeepLinkUseCase
import be.misafen.sudinfo.androidApp.domain.usecases.SaveDeepLinkUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * After sign-in, "next" replays the saved deep link once, then (simplified onboarding, the
 * remote-config default) opens the simplified preferences graph.
 */
class SignInSuccessTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val steps = ComposeSteps(compose)

    @Test
    fun nextReplaysTheSavedDeepLinkThenOpensThePreferences() {
        // Saves the link before the hub opens, as a link that led the user to sign in would be.
        SaveDeepLinkUseCase()("newsportal://view/article/1001")
        val activity = openHub()
        activity.hubClick(R.id.connection_dispatcher_signInButton, R.id.signInFragment)
        steps.type("E-mail", "abonne.premium@example.be")
        steps.type("Mot de passe", "Premium-2024")
        steps.click("Se connecter")
        steps.until { activity.nav().currentDestination?.id == R.id.signInSuccessFragment }
        steps.click(activity.getString(R.string.onboarding_signIn_success_next_button))
        // Checks the parent graph, so any destination inside the simplified preferences flow
        // passes.
        steps.until { activity.nav().currentDestination?.parent?.id == R.id.onboarding_preferences_simplified_nav_graph }
        val replayed: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, replayed.action)
        assertEquals("newsportal://view/article/1001", replayed.dataString)
        // The saved link must be cleared after its single replay.
        assertEquals("", GetDeepLinkUseCase()())
    }
}
