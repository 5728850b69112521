/*
 * Shows the splash screen as a full-screen Compose view and hands it the injected user, push and
 * dev-flag services, the version callback, the navigation functions and the view model. The
 * version check result comes in through versionCallback, which turns each outcome into a
 * RequestResult and writes it to the same viewmodel instance the screen gets as model. Moving to
 * home or authentication finishes the host activity, while onboarding stays inside it.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.user.UserManager
import be.misafen.sdk.validation.data.model.VersionValidation
import be.misafen.sdk.validation.domain.IVersionValidationCallback
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.entity.AuthLogins
import be.misafen.sudinfo.androidApp.entity.RequestResult
import be.misafen.sudinfo.androidApp.extensions.setFullScreen
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.compose.screens.SplashScreen
import be.misafen.sudinfo.androidApp.utils.Splash
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

class SplashFragment : Fragment(), DIAware {
    /**
     * The Kodein container comes from the nearest DI holder, and the by instance() delegates below
     * resolve lazily on first access, so they must not be read before the fragment is attached.
     */
    override val di: DI by closestDI()

    private val devFlagsManager: DevFlagsManager by instance()
    private val userManager: UserManager by instance()
    private val pushManager: IPushManager by instance()

    /**
     * One view model object is shared by the version callback, which writes to it, and the
     * composable, which gets it as model; it lives only as long as this fragment object.
     */
    private val viewmodel = SplashViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Applied to the activity window before the Compose view is built.
        requireActivity().setFullScreen()

        return ComposeView(requireContext()).apply {
            setContent {
                // forceUpdateCheck is true only while the STAGE_EDITORIAL dev flag is enabled;
                // navigation and token handling are passed as function references so the
                // composable can trigger them.
                SplashScreen(
                    versionCallback = versionCallback,
                    userManager = userManager,
                    pushManager = pushManager,
                    forceUpdateCheck = devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL),
                    navigateHome = ::navigateHome,
                    navigateAuthentication = ::navigateAuthentication,
                    navigateOnboarding = ::navigateOnboarding,
                    updateAuthTokens = ::updateAuthTokens,
                    model = viewmodel
                )
            }
        }
    }

    /**
     * Implementation of [IVersionValidationCallback] handling the version check result (force update, skip or error)
     */
    private val versionCallback = object : IVersionValidationCallback {
        // Nothing is posted here, so the state stays at its current value, Default at first, until
        // a final outcome arrives.
        override fun onLoading() {
            // no-op
        }

        // A skipped check is posted as a kill-switch success with the force flag false.
        override fun onSkip(versionConfig: VersionValidation) {
            viewmodel.updateState(RequestResult.SuccessKillSwitch(versionConfig, false))
        }

        override fun onForce(versionConfig: VersionValidation) {
            try {
                // A non-numeric osVersion throws NumberFormatException here, which the catch below
                // turns into a non-forced result.
                val version = versionConfig.osVersion.toInt()
                val minAppversion = versionConfig.minAppVersion
                // Splash.canUpdate decides whether the force-update screen is shown: true posts
                // the flag true, false posts it false.
                if (Splash.canUpdate(version, minAppversion, requireContext())) {
                    //SHOW FORCE UPDATE
                    viewmodel.updateState(RequestResult.SuccessKillSwitch(versionConfig, true))
                } else {
                    viewmodel.updateState(RequestResult.SuccessKillSwitch(versionConfig, false))
                }
            } catch (exception: Exception) {
                // Any failure while parsing or checking, including requireContext on a detached
                // fragment, falls back to not forcing the update.
                exception.printStackTrace()
                viewmodel.updateState(RequestResult.SuccessKillSwitch(versionConfig, false))
            }
        }

        // A null throwable or a null message both lead to the fixed fallback text.
        override fun onError(throwable: Throwable?) {
            viewmodel.updateState(
                RequestResult.Error(
                    throwable?.message
                        ?: "error when try to load kill switch json !"
                )

            )
        }
    }

    private fun navigateHome() {
        findNavController().navigate(R.id.action_splashFragment_to_mainActivity)
        // Finishing the activity means Back from home does not return to the splash.
        requireActivity().finish()
    }

    private fun navigateAuthentication() {
        findNavController().navigate(R.id.action_splashFragment_to_authenticationActivity)
        requireActivity().finish()
    }

    private fun navigateOnboarding() {
        // The activity is not finished here, because onboarding is a destination within the same
        // activity.
        findNavController().navigate(R.id.action_splashFragment_to_onboardingPagerFragment)
    }

    private fun updateAuthTokens(authLogins: AuthLogins) {
        // The auth builder is set up only when the host is a BaseActivity; with any other host the
        // logins are ignored.
        if (requireActivity() is BaseActivity) {
            val activity = requireActivity() as BaseActivity
            activity.onInitializeAuthBuilder(authLogins)
        }
    }
}
