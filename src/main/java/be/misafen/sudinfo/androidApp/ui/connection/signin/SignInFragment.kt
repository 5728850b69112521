/*
 * Hosts the Compose sign-in screen and connects its callbacks to navigation, auth token updates
 * and analytics. The fragment builds both view models when its view is created and passes them,
 * with a set of lambdas, into SignInScreen. Those lambdas carry control back out of the screen:
 * submitting launches the form submission and logs a start event, and success navigates away and
 * logs several sign-in events. Token updates from the screen go to the hosting BaseActivity, and a
 * screen-view callback logs the login view events.
 */
package be.misafen.sudinfo.androidApp.ui.connection.signin

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import be.misafen.library.analytics.PianoEvent
import be.misafen.library.user.analytics.AirshipEvent
import be.misafen.library.user.analytics.FirebaseEvent
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.entity.AuthLogins
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.compose.screens.authentication.SignInScreen
import be.misafen.sudinfo.androidApp.ui.connection.LimitationConnectionViewModel
import be.misafen.sudinfo.androidApp.utils.IOUtils
import kotlinx.coroutines.launch
import org.kodein.di.instance

class SignInFragment : BaseFragment() {
    /**
     * Assigned in onViewCreated; the content lambda reads both lateinit view models, so they must
     * be set before the screen first composes, or access throws.
     */
    private lateinit var limitationConnectionViewModel: LimitationConnectionViewModel
    lateinit var signInComposeViewModel: SignInComposeViewModel
    /**
     * Resolved lazily through the Kodein container the fragment exposes.
     */
    private val analyticsTracker: Tracker by instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (requireActivity() as BaseActivity).registerBackPressedCallback(popStackCallback)
        return ComposeView(requireContext()).apply {
            // Tying disposal to the view lifecycle, not the fragment, frees the composition when
            // the view is destroyed, even if the fragment stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                // Submit hides the keyboard, launches submitForm in the view lifecycle scope so it
                // is cancelled with the view, and logs the start event at once without waiting for
                // the result.
                SignInScreen(
                    context = context,
                    limitationViewModel = limitationConnectionViewModel,
                    signInViewModel = signInComposeViewModel,
                    funcBackPressButton = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    funcSubmitButton = {
                        IOUtils.hideKeyboard(requireActivity())
                        viewLifecycleOwner.lifecycleScope.launch { signInComposeViewModel.submitForm() }
                        trackLoginStart()
                    },
                    funcSuccess = { navigateToSignInSuccess(); trackLoginSuccess() },
                    funcForgottenLink = { navigateToPasswordRetrieval() },
                    funcUpdateAuthTokens = { updateAuthTokens(it) },
                    funcTrackView = { trackView() },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both are built with plain constructors each time the view is created, so their state
        // lasts only as long as this view.
        limitationConnectionViewModel = LimitationConnectionViewModel(requireContext())
        signInComposeViewModel = SignInComposeViewModel()
    }

    private fun navigateToPasswordRetrieval() {
        // Does nothing if the view is already gone; the success route below works the same way.
        view?.findNavController()?.navigate(R.id.action_signInFragment_to_passwordRetrievalFragment)
    }

    private fun navigateToSignInSuccess() {
        view?.findNavController()?.navigate(R.id.action_signInFragment_to_signInSuccessFragment)
    }

    private fun updateAuthTokens(logins: AuthLogins) {
        Log.d("SUDINFOAPP", "updateAuthTokens from sign in ***")
        // requireActivity throws when the fragment is detached; the type check skips the token
        // update on any other host activity.
        if (requireActivity() is BaseActivity) {
            (requireActivity() as BaseActivity).onInitializeAuthBuilder(logins)
        }
    }

    /**
     * Called by the screen through funcTrackView, logging the view to two analytics back ends.
     */
    private fun trackView() {
        analyticsTracker.track(FirebaseEvent.LOGIN)
        analyticsTracker.track(PianoEvent.ONBOARDING_LOGIN)
    }

    private fun trackLoginStart() {
        analyticsTracker.track(FirebaseEvent.LOGIN_START)
    }

    /**
     * Success is logged to Firebase, Airship (two events) and the user library's Piano event,
     * which differs from the PianoEvent imported above.
     */
    private fun trackLoginSuccess() {
        analyticsTracker.track(FirebaseEvent.LOGIN_SUCCESS)
        analyticsTracker.track(AirshipEvent.SIGN_IN)
        analyticsTracker.track(AirshipEvent.ATTRIBUTES)
        analyticsTracker.track(be.misafen.library.user.analytics.PianoEvent.SIGN_IN)
    }
}
