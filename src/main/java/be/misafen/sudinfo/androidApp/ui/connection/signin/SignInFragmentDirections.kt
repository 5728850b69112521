/*
 * Builds the navigation directions for the two actions out of the sign-in screen. The success
 * action carries an optional "operator" string, written into the argument Bundle each time the
 * arguments are read. The password retrieval action takes no arguments.
 */
package be.misafen.sudinfo.androidApp.ui.connection.signin

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import be.misafen.sudinfo.R

/**
 * The private constructor means directions come only from the companion factories.
 */
class SignInFragmentDirections private constructor() {
  private data class ActionSignInFragmentToSignInSuccessFragment(
    public val operator: String = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.action_signInFragment_to_signInSuccessFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("operator", this.operator)
        return result
      }
  }

  public companion object {
    public fun actionSignInFragmentToSignInSuccessFragment(operator: String = ""): NavDirections =
        ActionSignInFragmentToSignInSuccessFragment(operator)

    public fun actionSignInFragmentToPasswordRetrievalFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signInFragment_to_passwordRetrievalFragment)
  }
}
