/*
 * Wraps two navigation action ids as argument-free NavDirections. Each works only when the current
 * destination or its graph defines that action; otherwise NavController.navigate throws.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.pager

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import be.misafen.sudinfo.R

class OnboardingPagerFragmentDirections private constructor() {
    companion object {
        fun actionOnboardingPagerFragmentToAuthenticationNavGraph(): NavDirections = ActionOnlyNavDirections(
            R.id.action_onboardingPagerFragment_to_authentication_nav_graph)
        /**
         * Uses the onboardingSuccessFragment-to-mainActivity action id, so it resolves only where
         * that action is defined.
         */
        fun actionOnboardingSuccessFragmentToMainActivity(): NavDirections = ActionOnlyNavDirections(
            R.id.action_onboardingSuccessFragment_to_mainActivity)

    }
}
