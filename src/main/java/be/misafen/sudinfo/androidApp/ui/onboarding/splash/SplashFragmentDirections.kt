/*
 * Builds NavDirections for the three actions leaving the splash destination. Onboarding and main
 * activity carry no arguments, while authentication adds one boolean. The class cannot be
 * instantiated; only the companion factories are used.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.splash

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import be.misafen.sudinfo.R

class SplashFragmentDirections private constructor() {
    /**
     * As a data class, two directions with the same flag compare equal; a new Bundle is built on
     * every read of arguments.
     */
    private data class ActionSplashFragmentToAuthenticationActivity(val EXTRASHOWBACK: Boolean = false) : NavDirections {
        override val actionId: Int = R.id.action_splashFragment_to_authenticationActivity
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The receiving destination must read the flag under this exact key.
                result.putBoolean("EXTRA_SHOW_BACK", this.EXTRASHOWBACK)
                return result
            }
    }

    companion object {
        fun actionSplashFragmentToOnboardingPagerFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_onboardingPagerFragment)

        fun actionSplashFragmentToMainActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_mainActivity)

        /**
         * When called without an argument, the flag defaults to false.
         */
        fun actionSplashFragmentToAuthenticationActivity(EXTRASHOWBACK: Boolean = false): NavDirections =
            ActionSplashFragmentToAuthenticationActivity(EXTRASHOWBACK)
    }
}
