/*
 * Offers a typed NavDirections for the action from the reset confirmation fragment to the
 * onboarding dispatcher.
 */
package be.misafen.sudinfo.androidApp.ui.connection.signin

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import be.misafen.sudinfo.R

class PasswordResetMailConfirmationFragmentDirections private constructor() {
  companion object {
    /**
     * Carries only the action id, with no arguments.
     */
    fun actionPasswordResetMailConfirmationFragmentToOnboardingDispatcherFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_passwordResetMailConfirmationFragment_to_onboardingDispatcherFragment)
  }
}
