/*
 * Wraps the success-to-main-activity action id as argument-free NavDirections for
 * NavController.navigate; the private constructor leaves the companion factory as the only entry
 * point.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.finalsteps

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import be.misafen.sudinfo.R

class OnboardingSuccessFragmentDirections private constructor() {
    companion object {
        fun actionOnboardingSuccessFragmentToMainActivity2(): NavDirections = ActionOnlyNavDirections(
            R.id.action_onboardingSuccessFragment_to_mainActivity2)
    }
}
