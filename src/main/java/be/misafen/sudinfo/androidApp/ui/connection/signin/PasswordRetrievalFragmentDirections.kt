/*
 * Offers a typed NavDirections, carrying only the action id, for moving from password retrieval to
 * the reset mail confirmation fragment.
 */
package be.misafen.sudinfo.androidApp.ui.connection.signin

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import be.misafen.sudinfo.R

class PasswordRetrievalFragmentDirections private constructor() {
  companion object {
    fun actionPasswordRetrievalFragmentToPasswordResetMailConfirmationFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_passwordRetrievalFragment_to_passwordResetMailConfirmationFragment)
  }
}
