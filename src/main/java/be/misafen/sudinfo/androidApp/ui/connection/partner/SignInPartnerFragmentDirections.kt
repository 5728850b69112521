/*
 * Builds the navigation action from this destination to the sign-in success destination, carrying
 * the operator argument. The companion factory exposes the action only as NavDirections, and the
 * private constructor prevents instances. Each read of arguments builds a fresh Bundle under the
 * key "operator", which the receiving destination reads back.
 */
package be.misafen.sudinfo.androidApp.ui.connection.partner

import android.os.Bundle
import androidx.navigation.NavDirections
import be.misafen.sudinfo.R

class SignInPartnerFragmentDirections private constructor() {
    private data class ActionSignInPartnerFragmentToSigninSuccessFragment(
            val operator: String = ""
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_SignInPartnerFragment_to_signinSuccessFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putString("operator", this.operator)
                return result
            }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun actionSignInPartnerFragmentToSigninSuccessFragment(operator: String = ""): NavDirections =
                ActionSignInPartnerFragmentToSigninSuccessFragment(operator)
    }
}
