/*
 * Shows the sign-in confirmation screen in Compose and decides where its single button leads. The
 * host activity, captured in onAttach, and the operator navigation argument choose the next step:
 * the onboarding preferences graph, the simplified preferences graph, leaving the authentication
 * activity, or a custom-tab web page for the "VOO" and "ORANGE" operators. For those two
 * operators, the URL and cookie list depend on the STAGE_USER dev flag. The lateinit launcher is
 * assigned in onViewCreated, and its callback moves on to the preferences graph. Each click also
 * activates consent handling and uses up any saved deep link before navigating.
 */
package be.misafen.sudinfo.androidApp.ui.connection.signin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import be.misafen.library.analytics.PianoEvent
import be.misafen.library.core.analytics.FirebaseEvent
import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.user.dev.DevFlag
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.interfaces.IGetDeepLinkUseCase
import be.misafen.sudinfo.androidApp.domain.interfaces.ISaveDeepLinkUseCase
import be.misafen.sudinfo.androidApp.domain.usecases.GetDeepLinkUseCase
import be.misafen.sudinfo.androidApp.domain.usecases.SaveDeepLinkUseCase
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.compose.screens.authentication.SignInSuccess
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.onboarding.OnboardingActivity
import be.misafen.sudinfo.androidApp.utils.openWVCustomTab
import org.kodein.di.instance

class SignInSuccessFragment : BaseFragment() {

    private val analyticsTracker: Tracker by instance()
    private val devFlagsManager: DevFlagsManager by instance()

    private val didomiManager: DidomiManager by instance()

    private lateinit var launcher: ActivityResultLauncher<Intent>

    private val args: SignInSuccessFragmentArgs by navArgs()

    /**
     * True when the fragment is hosted by the onboarding activity.
     * Determines the next button text and where the next button leads.
     */
    private var isOnboarding = false

    private val getDeepLinkUseCase: IGetDeepLinkUseCase = GetDeepLinkUseCase()
    private val saveDeepLinkUseCase: ISaveDeepLinkUseCase = SaveDeepLinkUseCase()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set here, before onCreateView reads it, so both the button text and the click branches
        // follow the hosting activity.
        isOnboarding = context is OnboardingActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with enabled set to false, so while it stays disabled its empty body does not
        // consume back presses; passing this ties its removal to the fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this, false) { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        ComposeView(requireContext()).apply {
            setContent {
                // Onboarding or a simplified flow shows the next_button text; every other case
                // shows the alt_next_button text.
                val nextButtonTextId = if (isOnboarding || canSimplifyOnboarding()) {
                    R.string.onboarding_signIn_success_next_button
                } else R.string.onboarding_signIn_success_alt_next_button

                SignInSuccess(
                    buttonText = getString(nextButtonTextId),
                    funcGoTo = { handleClickButton() },
                    funcTrackView = {
                        tracking()
                    }
                )
            }

        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback ignores the result code, so closing the custom tab in any way navigates to
        // the preferences graph.
        launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                findNavController().navigate(R.id.action_signInSuccessFragment_to_onboarding_preferences_nav_graph)
            }
    }

    private fun launchDeeplink(deeplinkUri: String) {
        // A failure such as no activity handling the URI is logged instead of thrown, and
        // handleClickButton still goes on with its navigation.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUri)))
        } catch (e: Exception) {
            Log.e("Deeplink", "Failed to launch deeplink: $deeplinkUri", e)
        }
    }

    private fun handleClickButton() {

        // trackCookies is handed over as a callback, so when the cookie events fire is decided by
        // DidomiManager, not by this method.
        didomiManager.activate(requireActivity() as AppCompatActivity) {
            trackCookies()
        }

        val deeplinkUri = getDeepLinkUseCase.invoke()
        // The stored link is overwritten with an empty string before launching, so a second click
        // does not reopen it, even if the launch failed. The navigation below still runs, so both
        // the deep link and the next screen are started.
        if (deeplinkUri.isNotEmpty()) {
            saveDeepLinkUseCase.invoke("")
            launchDeeplink(deeplinkUri)
        }

        // For operators other than "VOO" and "ORANGE" this is an empty string, but those operators
        // never reach a branch that reads it.
        val url = giveMeCorrectUrl()

        // Example: onboarding host with operator "ORANGE" opens the tab through the launcher and
        // lands on the preferences graph on return; any other operator goes straight there and
        // sends the edition-choice event.
        if (isOnboarding) {
            if (args.operator == "VOO" || args.operator == "ORANGE") {
                startWebViewWithLauncher(url)
            } else {
                findNavController().navigate(R.id.onboarding_preferences_nav_graph)
                trackEditionChoice()
            }
        } else if (canSimplifyOnboarding()) {
            if (args.operator == "VOO" || args.operator == "ORANGE") {
                startWebViewWithLauncher(url)
            } else
                findNavController().navigate(R.id.onboarding_preferences_simplified_nav_graph)
        } else if (args.operator == "VOO" || args.operator == "ORANGE") {
            startWebViewWithoutLauncher(url)
        } else (context as? AuthenticationActivity)?.navigateOut()
    }

    private fun startWebViewWithLauncher(url: String) {
        launcher.launch(
            openWVCustomTab(
                url = url,
                page = giveMeCorrectPageProcess(),
                context = requireContext(),
                extraCookies = giveMeCookies()
            )
        )
    }

    private fun startWebViewWithoutLauncher(url: String) {
        // MainActivity is started first, so the custom tab opens on top of it.
        startActivity(MainActivity.newInstance(requireContext()))
        startActivity(
            openWVCustomTab(
                url = url,
                page = giveMeCorrectPageProcess(),
                context = requireContext(),
                extraCookies = giveMeCookies()
            )
        )
    }

    /**
     * Check if the user has a flag for stages condition on the environement
     * @return true if stage is enabled
     */
    private fun isStage(): Boolean {
        return devFlagsManager.isEnabled(DevFlag.STAGE_USER)
    }

    /**
     * Give the correct url according to the environement
     * @return the correct url
     */
    private fun giveMeCorrectUrl(): String {
        // Example: with the stage flag on and operator "VOO", the conf_charlotte_process_url_stage
        // string is used. An unknown operator gives an empty string in either environment.
        return if (isStage()) {
            when (args.operator) {
                "VOO" -> getString(R.string.conf_charlotte_process_url_stage)
                "ORANGE" -> getString(R.string.conf_pomme_process_url_stage)
                else -> ""
            }
        } else {
            when (args.operator) {
                "VOO" -> getString(R.string.conf_charlotte_process_url)
                "ORANGE" -> getString(R.string.conf_pomme_process_url)
                else -> ""
            }
        }
    }

    /**
     * Give the correct page process according to the operator
     * @return the correct page process
     */
    private fun giveMeCorrectPageProcess(): String = when (args.operator) {
        "VOO" -> "charlotte_process"
        "ORANGE" -> "orange_process"
        else -> ""
    }

    /**
     * Give the correct cookie according to the environement
     * @return the correct cookie
     */
    private fun giveMeCookies(): List<String> {
        // Outside stage no extra cookies are sent; in stage the three cookie strings are passed in
        // this fixed order.
        return if (isStage()) listOf(
            getString(R.string.conf_partner_signIn_process_cookie1_stage),
            getString(R.string.conf_partner_signIn_process_cookie2_stage),
            getString(R.string.conf_partner_signIn_process_cookie3_stage)
        ) else listOf()
    }

    /**
     * Analytics: sends the user properties and the login confirmation event.
     */
    private fun tracking() {
        analyticsTracker.track(FirebaseEvent.USER_PROPERTIES)
        analyticsTracker.track(PianoEvent.ONBOARDING_CONFIRMATION_LOGIN)
    }

    private fun trackEditionChoice() {
        analyticsTracker.track(PianoEvent.ONBOARDING_EDITION_CHOICE)
    }


    private fun trackCookies() {
        // The suppression covers the deprecated FirebaseEvent from the analytics package, which is
        // a different type from the core FirebaseEvent imported above.
        @Suppress("DEPRECATION")
        analyticsTracker.track(be.misafen.library.analytics.FirebaseEvent.ONBOARDING_COOKIES)
        analyticsTracker.track(PianoEvent.ONBOARDING_COOKIES)
    }

}

private const val ORANGE_PROCESS = "orange_process"
private const val CHARLOTTE_PROCESS = "charlotte_process"
