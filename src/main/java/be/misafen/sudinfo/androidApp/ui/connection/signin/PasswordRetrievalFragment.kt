/*
 * Hosts the password retrieval screen in a Compose view and wires it to a view model and to
 * navigation. While the view is being created, it registers a back callback that pops the nav back
 * stack and builds the screen, whose back button goes through the activity's back dispatcher.
 * onViewCreated then creates the view model that the screen reads. The screen's confirmation
 * callback moves on to the reset mail confirmation fragment.
 */
package be.misafen.sudinfo.androidApp.ui.connection.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.compose.screens.authentication.PasswordRetrievalScreen

class PasswordRetrievalFragment : Fragment() {
    /**
     * Assigned in onViewCreated, which runs after onCreateView returns, so the composition must
     * not read it before then.
     */
    private lateinit var passwordRetrievalViewModel: PasswordRetrievalViewModel

    /**
     * Enabled from the start, so while it is registered it takes over back presses.
     */
    private val popStackCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            view?.findNavController()?.popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as BaseActivity).registerBackPressedCallback(popStackCallback)

        return ComposeView(requireContext()).apply {
            setContent {
                PasswordRetrievalScreen(
                    context = LocalContext.current,
                    model = passwordRetrievalViewModel,
                    funcBackPressButton = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    navigateToResetConfirmation = { navigateToResetConfirmation() }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //ViewModels
        passwordRetrievalViewModel = PasswordRetrievalViewModel()
    }

    private fun navigateToResetConfirmation() {
        view?.findNavController()
            ?.navigate(R.id.action_passwordRetrievalFragment_to_passwordResetMailConfirmationFragment)
    }
}
