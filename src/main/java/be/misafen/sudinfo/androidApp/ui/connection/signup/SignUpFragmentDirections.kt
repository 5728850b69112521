/*
 * Creates the navigation action from the sign-up screen to the sign-in success screen, carrying
 * one operator argument.
 */
package be.misafen.sudinfo.androidApp.ui.connection.signup

import android.os.Bundle
import androidx.navigation.NavDirections
import be.misafen.sudinfo.R

class SignUpFragmentDirections private constructor() {
    private data class ActionSignUpFragmentToSignInSuccessFragment(
        val operator: String = ""
    ) : NavDirections {
        override val actionId: Int = R.id.action_signUpFragment_to_signInSuccessFragment

        /**
         * A fresh Bundle is built on every read, so a caller that modifies one does not change
         * later reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("operator", operator)
            }
    }

    companion object {
        fun actionSignUpFragmentToSignInSuccessFragment(operator: String = ""): NavDirections =
            ActionSignUpFragmentToSignInSuccessFragment(operator)
    }
}
