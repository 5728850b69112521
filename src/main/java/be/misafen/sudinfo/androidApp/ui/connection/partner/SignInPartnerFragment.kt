/*
 * Shows the partner sign-in screen as Compose content and moves on to the sign-in success
 * destination once the partner flow finishes. onCreateView registers a back callback on the host
 * activity and creates a sign-in and a sign-up view model. It hands them, the operator argument,
 * the URL config and three callbacks to SignInPartnerScreen. From then on the screen drives the
 * flow: it either calls back into startPartnerSignInProcess to navigate, or starts a sign-up
 * submit on the view's lifecycle scope.
 */
package be.misafen.sudinfo.androidApp.ui.connection.partner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import be.misafen.library.urls.entity.UrlsConfig
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.compose.screens.authentication.SignInPartnerScreen
import be.misafen.sudinfo.androidApp.ui.connection.signin.SignInComposeViewModel
import be.misafen.sudinfo.androidApp.ui.connection.signin.SignInSuccessFragmentArgs
import be.misafen.sudinfo.androidApp.ui.connection.signup.SignUpComposeViewModel
import kotlinx.coroutines.launch
import org.kodein.di.instance

class SignInPartnerFragment : BaseFragment() {
    private val urlsConfig: UrlsConfig by instance()
    /**
     * The arguments are read as SignInSuccessFragmentArgs, and their operator value is passed to
     * the screen and forwarded unchanged to the next destination.
     */
    private val args: SignInSuccessFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (requireActivity() as BaseActivity).registerBackPressedCallback(popStackCallback)

        val signInComposeViewModel = SignInComposeViewModel()
        val signupComposeViewModel = SignUpComposeViewModel()
        val context = requireContext()

        return ComposeView(context).apply {
            setContent {
                SignInPartnerScreen(
                    signInComposeViewModel,
                    signupComposeViewModel,
                    args.operator,
                    { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    requireContext(),
                    ::startPartnerSignInProcess,
                    {
                        // Launching in the view lifecycle scope means a submit still running is
                        // cancelled when this fragment's view is destroyed.
                        viewLifecycleOwner.lifecycleScope.launch {
                            signupComposeViewModel.submitForm()
                        }
                    },
                    urlsConfig,
                )
            }
        }
    }

    fun startPartnerSignInProcess() {
        val toDialog = SignInPartnerFragmentDirections
            .actionSignInPartnerFragmentToSigninSuccessFragment(args.operator)
        // Because of the safe calls, nothing happens and no error is raised when the view no
        // longer exists.
        view?.findNavController()?.navigate(toDialog)
    }
}
