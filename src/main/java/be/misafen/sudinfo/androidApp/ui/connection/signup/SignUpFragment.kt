/*
 * Hosts the sign-up form as a Compose view and routes the screen's callbacks to navigation,
 * analytics and activity-level auth setup. SignUpScreen gets the view model, the injected regions
 * manager and URL config, and one lambda per action; each lambda calls a private helper here or
 * the view model. On every resume the preferred region is read again and passed to the view model,
 * so a region chosen in RegionSelectionActivity shows up in the form on return. Navigation helpers
 * go through the fragment's view, so they do nothing when the view is gone.
 */
package be.misafen.sudinfo.androidApp.ui.connection.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController

import be.misafen.library.analytics.PianoEvent
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.urls.entity.UrlsConfig
import be.misafen.library.user.analytics.AirshipEvent
import be.misafen.library.user.analytics.FirebaseEvent
import be.misafen.library.user.analytics.PianoEvent as UserAnalyticsPianoEvent
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.entity.AuthLogins
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.compose.screens.authentication.SignUpScreen
import be.misafen.sudinfo.androidApp.ui.region.RegionSelectionActivity

import org.kodein.di.instance

/**
 * SignUpFragment class, handling the sign up events.
 */
class SignUpFragment : BaseFragment() {

    /**
     * Resolved from the Kodein container on first access, like the two fields below.
     */
    private val analyticsTracker: Tracker by instance()

    private val urlsConfig: UrlsConfig by instance()

    private val regionsManager: RegionsManager by instance()

    /**
     * Scoped to this fragment, so form state outlives configuration changes but not the fragment.
     */
    private val signUpComposeViewModel by viewModels<SignUpComposeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext throws if the fragment is detached, so this view is only built while
        // attached.
        return ComposeView(requireContext()).apply {
            setContent {
                SignUpScreen(
                    signUpComposeViewModel = signUpComposeViewModel,
                    context = LocalContext.current,
                    regionsManager = regionsManager,
                    urlsConfig = urlsConfig,
                    funcTrackRegisterStart = {
                        analyticsTracker.track(FirebaseEvent.REGISTER_START)
                    },
                    funcSubmitForm = {
                        signUpComposeViewModel.submitForm()
                    },
                    funcBackPressButton = {
                        this@SignUpFragment.onBackNavigationPressed()
                    },
                    funcGoToRegions = {
                        startActivity(RegionSelectionActivity.newInstance(requireContext(), null))
                    },
                    funcTrackView = {
                        trackView()
                    },
                    funcNavigaToSuccess = {
                        navigateToSignUpSuccess()
                    },
                    funcTrackSuccess = {
                        trackEvent()
                    },
                    funcUpdateAuthTokens = { authLogins ->
                        updateAuthTokens(authLogins)
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        prepareEditionPref()
        val preferredRegion = regionsManager.getPreferredRegion(null)

        // With no stored region the view model keeps whatever region it already holds.
        if (preferredRegion != null) {
            signUpComposeViewModel.updatePreferredRegion(
                region = preferredRegion
            )
        }
    }

    private fun prepareEditionPref() {
        regionsManager.getPreferredRegion(null)
    }

    private fun onBackNavigationPressed() {
        // Returns to the previous destination; with no view the call is skipped.
        view?.findNavController()?.popBackStack()
    }

    private fun navigateToSignUpSuccess() {
        // Moves to the success destination once the screen reports a completed registration.
        view?.findNavController()?.navigate(R.id.action_signUpFragment_to_signInSuccessFragment)
    }

    private fun updateAuthTokens(authLogins: AuthLogins) {
        // Only hosts extending BaseActivity receive the logins; under any other activity they are
        // dropped.
        if (requireActivity() is BaseActivity) {
            (requireActivity() as BaseActivity).onInitializeAuthBuilder(authLogins)
        }
    }

    /**
     * Screen view tracking sends three events, one each to the Firebase, Airship and Piano event
     * sets.
     */
    private fun trackView() {
        analyticsTracker.run {
            track(FirebaseEvent.REGISTER)
            track(AirshipEvent.SIGN_IN)
            track(PianoEvent.ONBOARDING_SUBSCRIPTION)
        }
    }

    /**
     * Run through funcTrackSuccess, after registration succeeds, to record it in Piano and update
     * Airship attributes.
     */
    private fun trackEvent() {
        analyticsTracker.run {
            track(UserAnalyticsPianoEvent.REGISTRATION)
            track(AirshipEvent.ATTRIBUTES)
        }
    }
}
