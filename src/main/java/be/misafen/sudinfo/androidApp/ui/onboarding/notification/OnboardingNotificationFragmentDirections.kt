/*
 * Wraps the action from the notification step to the start-screen choice step as argument-free
 * NavDirections; the class itself cannot be instantiated.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.notification

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import be.misafen.sudinfo.R

class OnboardingNotificationFragmentDirections private constructor() {
    companion object {
        fun actionOnboardingNotificationFragmentToOnboardingChoiceStartScreenFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_onboardingNotificationFragment_to_onboardingChoiceStartScreenFragment)
    }
}
