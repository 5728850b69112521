/*
 * Builds the NavDirections for each navigation action that leaves the onboarding dispatcher
 * destination, so callers never handle the action ids themselves. Actions without arguments are
 * wrapped in ActionOnlyNavDirections. The two sign-in actions that carry an operator use private
 * data classes, and their arguments getter packs that value into a Bundle under the key
 * "operator". The class constructor and both data classes are private, so the companion factories
 * are the only way in from outside.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import be.misafen.sudinfo.R

class ConnectionDispatcherFragmentDirections private constructor() {
    /**
     * Data class equality looks only at operator, so two instances with the same operator compare
     * equal.
     */
    private data class ActionOnboardingDispatcherFragmentToSignInPartnerFragment(val operator: String = "") :
        NavDirections {
        override val actionId: Int get() = R.id.action_onboardingDispatcherFragment_to_signIn_partner_fragment

        /**
         * A fresh Bundle is created on every read, and the operator key is always written, even
         * when the default was kept.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("operator",
                    this.operator
            )
            return result
        }
    }

    private data class ActionOnboardingDispatcherFragmentToSignInSuccessFragment(val operator: String = "") :
        NavDirections {
        override val actionId: Int get() = R.id.action_onboardingDispatcherFragment_to_signInSuccessFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("operator",
                    this.operator
            )
            return result
        }
    }

    companion object {
        fun actionOnboardingDispatcherFragmentToOnboarding(): NavDirections =
            ActionOnlyNavDirections(R.id.action_onboardingDispatcherFragment_to_onboarding)

        fun actionOnboardingDispatcherFragmentToSignInFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_onboardingDispatcherFragment_to_signInFragment)

        fun actionOnboardingDispatcherFragmentToSignUpFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_onboardingDispatcherFragment_to_signUpFragment)

        /**
         * The operator string is placed into the Bundle unchanged, with no checking of its value.
         */
        fun actionOnboardingDispatcherFragmentToSignInPartnerFragment(operator: String = ""): NavDirections =
            ActionOnboardingDispatcherFragmentToSignInPartnerFragment(operator)

        fun actionOnboardingDispatcherFragmentToSignInSuccessFragment(operator: String = ""): NavDirections =
            ActionOnboardingDispatcherFragmentToSignInSuccessFragment(operator)

        fun actionOnboardingDispatcherFragmentToOnboardingPreferencesNavGraph(): NavDirections =
            ActionOnlyNavDirections(
                R.id.action_onboardingDispatcherFragment_to_onboarding_preferences_nav_graph
            )
    }
}
