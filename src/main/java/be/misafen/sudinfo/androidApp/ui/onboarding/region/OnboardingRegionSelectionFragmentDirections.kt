/*
 * Wraps the two onboarding action IDs used by the region selection screen into NavDirections that
 * carry no arguments. They are created through companion functions, because the private
 * constructor blocks instances.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.region

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import be.misafen.sudinfo.R

class OnboardingRegionSelectionFragmentDirections private constructor() {
    companion object {
        /**
         * Uses the same action ID the fragment navigates with for the notifications step.
         */
        fun actionOnboardingRegionSelectionFragmentToOnboardingNotificationFragment():
            NavDirections = ActionOnlyNavDirections(R.id.action_onboardingRegionSelectionFragment_to_onboardingNotificationFragment)

        fun actionOnboardingRegionSelectionFragmentToOnboardingChoiceStartScreenFragment():
            NavDirections = ActionOnlyNavDirections(R.id.action_onboardingRegionSelectionFragment_to_onboardingChoiceStartScreenFragment)
    }
}
