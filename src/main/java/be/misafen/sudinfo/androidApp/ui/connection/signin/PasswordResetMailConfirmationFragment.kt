/*
 * Shows the password-reset confirmation screen in a Compose view and, when that screen invokes its
 * callback, navigates to the onboarding dispatcher destination through the nav controller.
 */
package be.misafen.sudinfo.androidApp.ui.connection.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.screens.authentication.PasswordResetConfirmationScreen

class PasswordResetMailConfirmationFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            PasswordResetConfirmationScreen {
                navigateBackToSignIn()
            }
        }
    }

    private fun navigateBackToSignIn() {
        // Navigation is skipped when the fragment has no view, for example after it has been
        // destroyed.
        view?.findNavController()?.navigate(R.id.action_passwordResetMailConfirmationFragment_to_onboardingDispatcherFragment)
    }
}
