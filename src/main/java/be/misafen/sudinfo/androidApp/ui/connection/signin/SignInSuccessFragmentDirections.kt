/*
 * Exposes the two argument-free navigation actions from the sign-in success screen, each leading
 * to an onboarding preferences graph.
 */
package be.misafen.sudinfo.androidApp.ui.connection.signin

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import be.misafen.sudinfo.R

/**
 * The private constructor leaves the companion functions as the only way to build these
 * directions.
 */
class SignInSuccessFragmentDirections private constructor() {
    companion object {
        fun actionSignInSuccessFragmentToOnboardingPreferencesNavGraph(): NavDirections =
            ActionOnlyNavDirections(R.id.action_signInSuccessFragment_to_onboarding_preferences_nav_graph)
        fun actionSignInSuccessFragmentToOnboardingPreferencesSimplifiedNavGraph(): NavDirections =
            ActionOnlyNavDirections(R.id.action_signInSuccessFragment_to_onboarding_preferences_simplified_nav_graph)
    }
}
