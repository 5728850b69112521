/*
 * Navigation helper for leaving the onboarding choice fragment for the main activity.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.choice

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import be.misafen.sudinfo.R

class OnboardingChoiceStartScreenFragmentDirections private constructor() {
  public companion object {
    /**
     * Builds a direction holding only the action id, without arguments; callers reach it through
     * the companion.
     */
    public fun actionOnboardingChoiceStartScreenFragmentToMainActivity(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboardingChoiceStartScreenFragment_to_mainActivity)
  }
}
