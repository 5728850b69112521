/*
 * Presents the first connection screen, offering email sign-in, sign-up, a partner operator login
 * and Google or Facebook social login, with the UI drawn in Compose inside a ComposeView of a
 * view-binding layout. The Google result arrives through the registered ActivityResult callback
 * and the Facebook result through the LoginManager callback. Both hand a token to handleLogin,
 * which logs in through UserManager on the view lifecycle scope. A successful login either asks
 * the user to link the social account, or pushes the new tokens to the host BaseActivity and
 * navigates to the success screen. The host activity decides back behaviour, and a remote config
 * value toggles the Misafen Connect footer through a Compose state field. The Google client and
 * Facebook callback manager are created in onViewCreated and read later by onStart and the click
 * handlers, so that order must hold.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import be.misafen.library.analytics.FirebaseEvent
import be.misafen.library.analytics.PianoEvent
import be.misafen.library.user.UserManager
import be.misafen.library.user.analytics.AirshipEvent
import be.misafen.library.user.entity.Social
import be.misafen.library.user.entity.SocialCredentials
import be.misafen.library.user.utils.MaxConnectionLimitException
import be.misafen.sudinfo.BuildConfig
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.Application
import be.misafen.sudinfo.androidApp.domain.enums.OperatorTypeEnum
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.entity.AuthLogins
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.compose.composables.ShowPopUpDisconnectComposable
import be.misafen.sudinfo.androidApp.ui.compose.composables.ShowPopUpEmailSentComposable
import be.misafen.sudinfo.androidApp.ui.compose.theme.GreyE2
import be.misafen.sudinfo.androidApp.ui.compose.theme.GreyE9
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyF1
import be.misafen.sudinfo.androidApp.ui.compose.theme.getAppTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.MisafenConnectStyle
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.connection.LimitationConnectionViewModel
import be.misafen.sudinfo.androidApp.ui.onboarding.OnboardingActivity
import be.misafen.sudinfo.androidApp.ui.misafenConnect.MisafenConnectActivity
import be.misafen.sudinfo.databinding.ConnectionDispatcherFragmentBinding
import com.telritec.mobile.common.helper.ui.MaterialDialogHelper
import com.telritec.mobile.news.app.AppConfigurator
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.instance
import kotlin.coroutines.CoroutineContext

/**
 * Implementing ActivityResultCallback lets the fragment pass itself as the callback of its own
 * resultLauncher, so onActivityResult below receives only results of intents launched there.
 */
class ConnectionDispatcherFragment : BaseFragment(), CoroutineScope,
    ActivityResultCallback<ActivityResult> {
    /**
     * Injected lazily from the Kodein container on first access; handleLogin logs in through it,
     * and checkIfSignedIn and giveMeAuthLogins read the stored profile and tokens from it.
     */
    internal val userManager: UserManager by instance()
    private val pushManager: IPushManager by instance()
    /**
     * Every analytics call below goes through this one Tracker, whether the event is a Firebase,
     * Piano or Airship one.
     */
    private val analyticsTracker: Tracker by instance()
    /**
     * Answers whether the GOOGLE vendor has consent; handleLogin passes that flag to the push
     * manager after each successful backend login.
     */
    private val didomiManager: DidomiManager by instance()

    private lateinit var binding: ConnectionDispatcherFragmentBinding

    /**
     * Coroutines launched through this scope run on the Default dispatcher with no Job attached;
     * the login itself uses the view lifecycle scope instead.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    /**
     * Created in prepareFacebookLogin and passed both to registerCallback and to
     * logInWithReadPermissions, which routes the Facebook result to the callback registered there.
     */
    internal lateinit var facebookCallbackManager: CallbackManager
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Assigned in onViewCreated; the Compose popups read it and handleLogin raises its
     * max-connection flag, so it must be set before the Compose content first composes.
     */
    private lateinit var limitationConnectionViewModel: LimitationConnectionViewModel

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires
     * registration before the fragment is created; results come back to this fragment's
     * onActivityResult.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this)
    /**
     * This starts as true, so the Misafen Connect footer is shown until the remote config value
     * arrives.
     */
    private val misafenConnectState = mutableStateOf(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The empty callback, tied to the fragment lifecycle, consumes back presses with no
        // action; onViewCreated later adds a view-scoped callback, which the dispatcher tries
        // first because it was added last.
        requireActivity().onBackPressedDispatcher.addCallback(this) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a field because onViewCreated and the prepare methods wire their
        // click listeners onto its views.
        binding = ConnectionDispatcherFragmentBinding.inflate(inflater, container, false)
        binding.connectionComposeView.apply {
            // Ties disposal of the composition to the view lifecycle, the same owner the remote
            // config observer in ViewComposableV2 uses.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                SudInfoTheme {
                    ViewComposableV2()
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new instance is constructed for each view, not retrieved from a ViewModelProvider.
        limitationConnectionViewModel = LimitationConnectionViewModel(requireContext())
        // In an OnboardingActivity back pops the nav stack; in an AuthenticationActivity it
        // finishes the activity only when showBack is true. A false or null showBack, or any other
        // host, swallows the press.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (context is OnboardingActivity) {
                    findNavController().popBackStack()
                } else {
                    if ((context as? AuthenticationActivity)?.showBack != null) {
                        (context as AuthenticationActivity).showBack?.let {
                            if (it) {
                                requireActivity().finish()
                            }
                        }
                    }
                }
            }
        }

        // Runs before the callbacks and buttons are wired; a stored profile sends the user
        // straight to preferences, yet the rest of onViewCreated still runs on this view.
        checkIfSignedIn()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        // Must precede onStart, which signs out through googleSignInClient; reading that lateinit
        // field before this assignment would throw.
        prepareGoogleSignIn()
        prepareFacebookLogin()

        binding.run {
            connectionDispatcherSignInButton.setOnClickListener { navigateToSignIn() }
            connectionDispatcherSignUpButton.setOnClickListener { navigateToSignUp() }
            // The partner text always opens the partner sign-in with OperatorTypeEnum.VOO.
            textViewCharlie.setOnClickListener { navigateToSignInPartner(OperatorTypeEnum.VOO) }

            // The back button is enabled unless the host is an AuthenticationActivity whose
            // showBack is false; a null showBack or any other host enables it.
            connectionTopNavBar.setbackButtonEnabled((connectionTopNavBar.context as? AuthenticationActivity)?.showBack ?: true)
            connectionTopNavBar.setOnBackClickListener {
                // AuthenticationActivity leaves through navigateOut, OnboardingActivity pops the
                // navigation stack, and any other host ignores the click.
                if (connectionTopNavBar.context is AuthenticationActivity) {
                    (connectionTopNavBar.context as AuthenticationActivity).navigateOut()
                } else if (connectionTopNavBar.context is OnboardingActivity) {
                    findNavController().popBackStack()
                }
            }
            connectionTopNavBar.setLaterButtonEnabled(false)
        }
        // Logs the connection-choice screen to both Firebase and Piano once per view creation.
        trackConnectionChoice()
    }

    private fun trackConnectionChoice() {
        analyticsTracker.track(FirebaseEvent.ONBOARDING_CONNECTION_CHOICE)
        analyticsTracker.track(PianoEvent.ONBOARDING_CONNECTION_CHOICE)
    }

    override fun onStart() {
        super.onStart()
        // On every start, a Google account still cached on the device is signed out, so each
        // Google attempt begins with no signed-in account.
        if (GoogleSignIn.getLastSignedInAccount(requireContext()) != null) {
            googleSignOut()
        }
    }

    /**
     * Check if the user is already signed in
     */
    private fun checkIfSignedIn() {
        // A non-null profile is taken as an existing session.
        if (userManager.getProfile() != null) {
            skipConnection()
        }
    }

    /**
     * Sign out of the current Google account.
     */
    private fun googleSignOut() {
        // The completion listener is empty, so the sign-out result is not inspected.
        googleSignInClient.signOut()
            .addOnCompleteListener(requireActivity()) {}
    }

    /**
     * Prepare and configure the Google Sign In automation
     */
    private fun prepareGoogleSignIn() {
        // Requests an ID token for the client ID read from AppConfigurator, plus the email;
        // handleGoogleSignInResult sends that ID token to the backend.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(
                AppConfigurator.getServicesGoogleSignInClientId(
                    activity
                )
            )
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(requireContext(), gso)

        binding.run {
            connectionDispatcherGoogleSignInButton.setOnClickListener { launchGoogleSignIn() }
        }
    }

    /**
     * Start the process of signing in with Google.
     */
    internal fun launchGoogleSignIn() {
        // The sign-in intent goes through resultLauncher, so the answer arrives in
        // onActivityResult.
        resultLauncher.launch(googleSignInClient.signInIntent)
        trackStartLoginGoogle()
    }

    /**
     * Prepare and configure the Facebook Login
     */
    private fun prepareFacebookLogin() {
        // Initialises the Facebook SDK before the callback manager and LoginManager are used.
        FacebookSdk.sdkInitialize(requireContext())
        facebookCallbackManager = CallbackManager.Factory.create()
        val loginManager = LoginManager.getInstance()
        // Success forwards the LoginResult to handleFacebookLoginResult and an error shows the
        // snackbar, while a cancel stays silent.
        loginManager.registerCallback(
            facebookCallbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    handleFacebookLoginResult(result)
                }

                override fun onError(error: FacebookException) {
                    onConnectionError()
                }

                override fun onCancel() {
                    // Keep empty as the user choose to cancel the connection.
                }
            })

        binding.run {
            connectionDispatcherFacebookSignInButton.setOnClickListener {
                // Requests only the email and public_profile read permissions; the result is
                // delivered through facebookCallbackManager to the callback registered above.
                LoginManager.getInstance().logInWithReadPermissions(
                    this@ConnectionDispatcherFragment,
                    facebookCallbackManager,
                    listOf("email", "public_profile")
                )
                trackStartLoginFacebook()
            }
        }
    }

    /**
     * Call when the result of the Google connection is obtained
     *
     * @param result ActivityResult obtained
     */
    override fun onActivityResult(result: ActivityResult) {
        // Any code other than RESULT_OK, including the user backing out of the Google chooser,
        // shows the error snackbar, unlike a Facebook cancel, which stays silent.
        if (result.resultCode == Activity.RESULT_OK) {
            handleGoogleSignInResult(result.data)
        } else {
            onConnectionError()
        }
    }

    /**
     * Get the token of the connected Google account and launch the login with the backend
     *
     * @param data Intent obtained from the Result of the Google Connection
     */
    private fun handleGoogleSignInResult(data: Intent?) {
        // getResult throws ApiException when the sign-in failed; the catch turns that and any
        // other exception into the error snackbar.
        val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            val account = task.getResult(ApiException::class.java)
            val token = account.idToken
            // An account without an ID token ends the flow silently, with no login and no error.
            token?.let {
                handleLogin(it, Social.GOOGLE)
            }
        } catch (e: Exception) {
            onConnectionError()
        }
    }

    private fun handleFacebookLoginResult(loginResult: LoginResult?) {
        // A null result is ignored; otherwise the Facebook access token string becomes the backend
        // credential.
        loginResult?.run { handleLogin(accessToken.token, Social.FACEBOOK) }
    }

    /**
     * Launch the login with the user backend and handle the success or the failure of the operation.
     *
     * @param token The token of the user given by the social network
     * @param social Social used to log
     */
    private fun handleLogin(token: String, social: Social) {
        // The same credentials object is reused if the user accepts the linking dialog.
        val credentials = SocialCredentials(social, token)
        // Launched in the view lifecycle scope, so leaving the view cancels the login coroutine,
        // and the resulting CancellationException is filtered out below.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val login = userManager.login(credentials)
                // Runs after every successful backend login, before either branch, passing whether
                // the GOOGLE vendor has consent.
                pushManager.updateUserProperties(didomiManager.hasConsent(Vendor.GOOGLE))
                // A non-blank urlLinkSocial means the account needs linking, and accepting the
                // dialog runs LinkSocialSignIn in a new view-scoped coroutine. A null or
                // whitespace-only value, for example "  ", takes the else branch and signs in
                // directly.
                if (!login.urlLinkSocial.isNullOrBlank()) {
                    trackSigninSocial(social)
                    MaterialDialogHelper.showAcceptDialog(
                        context,
                        getString(R.string.onboarding_dispatcher_social_link_title),
                        getString(R.string.onboarding_dispatcher_social_link_message),
                        getString(R.string.onboarding_dispatcher_social_link_action),
                        { _, _ ->
                            viewLifecycleOwner.lifecycleScope.launch {
                                LinkSocialSignIn(this@ConnectionDispatcherFragment, credentials, login, social)()
                            }
                        },
                        null
                    )
                } else {
                    trackSigninSocial(social)
                    // Hands the stored tokens to the host activity, then opens the success screen.
                    updateAuthTokens(giveMeAuthLogins())
                    navigateToSignInSuccess()
                }
            } catch (e: Exception) {
                // The connection-limit failure gives feedback via the view model popup. Every
                // other login exception, except cancellation, shows the error snackbar.
                if (e is MaxConnectionLimitException) {
                    // The popups composed in ViewComposableV2 read this flag from the same view
                    // model instance.
                    limitationConnectionViewModel.showPopUpMaxConnection.value = true
                } else if (e !is CancellationException) {
                    onConnectionError()
                }
            }
        }
    }

    /**
     * Finish the connection once the user accepted to link the social account.
     *
     * @param social Social used to log
     */
    private fun handleLoginSocialLink(social: Social) {
        // Completes like the direct branch of handleLogin, but records the account-created and
        // sign-in events instead of the per-network Piano sign-in.
        socialTracking(social)
        updateAuthTokens(giveMeAuthLogins())
        navigateToSignInSuccess()
    }

    /**
     * Give the auth logins based on the instance of the UserManager
     *
     * @return AuthLogins contains the logins
     */
    internal fun giveMeAuthLogins(): AuthLogins {
        // getLogin is read twice; with no login both tokens are null, and with no profile the
        // email falls back to an empty string.
        val loginToken = userManager.getLogin()?.loginToken
        val longTermToken = userManager.getLogin()?.longTermToken
        val loginEmail = userManager.getProfile()?.email ?: ""
        return AuthLogins(loginToken, longTermToken, loginEmail)
    }

    /**
     * Update the Auth tokens if the activity of the fragment is a BaseActivity
     *
     * @param authLogins AuthLogins contains the logins
     */
    internal fun updateAuthTokens(authLogins: AuthLogins) {
        // Hosts that are not a BaseActivity skip the update silently.
        if (requireActivity() is BaseActivity) {
            (requireActivity() as BaseActivity).onInitializeAuthBuilder(authLogins)
        }
    }

    internal fun socialTracking(social: Social) {
        // Only GOOGLE and FACEBOOK record created events; every Social value, those two included,
        // then records the Airship and Piano sign-in events.
        when (social) {
            Social.GOOGLE -> trackGoogleCreated()
            Social.FACEBOOK -> trackFacebookCreated()
            else -> {}
        }
        analyticsTracker.track(AirshipEvent.SIGN_IN)
        analyticsTracker.track(be.misafen.library.user.analytics.PianoEvent.SIGN_IN)
    }

    private fun trackSigninSocial(social: Social) {
        // Tracks the Piano sign-in event for the network used; other Social values track nothing.
        when (social) {
            Social.GOOGLE -> analyticsTracker.track(be.misafen.library.user.analytics.PianoEvent.SIGN_IN_GOOGLE)
            Social.FACEBOOK -> analyticsTracker.track(be.misafen.library.user.analytics.PianoEvent.SIGN_IN_FACEBOOK)
            else -> {}
        }
    }

    /**
     * Build-time flag; when false, getTopContainerComposable leaves out the partner text and
     * logos.
     */
    internal fun hasLoginPartners(): Boolean = BuildConfig.HAS_LOGIN_PARTNERS

    internal fun hasLoginSocial(): Boolean = BuildConfig.HAS_LOGIN_SOCIAL

    /**
     * Click handlers of the MotionLayout content: the same actions as its sign-up, Facebook and
     * Google buttons elsewhere.
     */
    internal val signUpClickAction: () -> Unit = SignUpNavigation(this)
    internal val facebookClickAction: () -> Unit = FacebookSignIn(this)
    internal val googleClickAction: () -> Unit = GoogleSignIn(this)

    /**
     * Design the error for the connection and show it on Snackbar
     */
    private fun onConnectionError() {
        // Every connection failure, whatever the social network, shows this one message.
        buildErrorSnackBar(R.string.onboarding_dispatcher_google_signIn_failed_message)
    }

    // Navigation methods

    internal fun navigateToSignIn() {
        // Each navigation uses an action whose source is the dispatcher destination, so the
        // Navigation component rejects it unless this fragment is the current destination.
        findNavController().navigate(R.id.action_onboardingDispatcherFragment_to_signInFragment)
    }

    internal fun navigateToSignUp() {
        findNavController().navigate(R.id.action_onboardingDispatcherFragment_to_signUpFragment)
    }

    internal fun navigateToSignInSuccess() {
        findNavController().navigate(R.id.action_onboardingDispatcherFragment_to_signInSuccessFragment)
    }

    internal fun navigateToSignInPartner(operator: OperatorTypeEnum) {
        // Safe Args directions carry the operator as its enum name, so OperatorTypeEnum.VOO
        // becomes the string VOO.
        val action = ConnectionDispatcherFragmentDirections
            .actionOnboardingDispatcherFragmentToSignInPartnerFragment(operator.name)
        findNavController().navigate(action)
    }

    private fun skipConnection() {
        // Leaves the connection choice for the onboarding preferences graph; checkIfSignedIn calls
        // it when a profile already exists.
        findNavController().navigate(R.id.action_onboardingDispatcherFragment_to_onboarding_preferences_nav_graph)
    }

    // Analytics methods

    private fun trackStartLoginGoogle() {
        analyticsTracker.track(be.misafen.library.user.analytics.FirebaseEvent.LOGIN_GOOGLE)
    }

    internal fun trackStartLoginFacebook() {
        analyticsTracker.track(be.misafen.library.user.analytics.FirebaseEvent.LOGIN_FACEBOOK)
    }

    private fun trackStartGoogleLink() {
        analyticsTracker.track(be.misafen.library.user.analytics.FirebaseEvent.LOGIN_GOOGLE_LINK)
    }

    private fun trackStartFacebookLink() {
        analyticsTracker.track(be.misafen.library.user.analytics.FirebaseEvent.LOGIN_FACEBOOK_LINK)
    }

    private fun trackGoogleLinked() {
        analyticsTracker.track(be.misafen.library.user.analytics.FirebaseEvent.LOGIN_GOOGLE_LINKED)
    }

    private fun trackFacebookLinked() {
        analyticsTracker.track(be.misafen.library.user.analytics.FirebaseEvent.LOGIN_FACEBOOK_LINKED)
    }

    /**
     * Records both the Firebase created event and the Piano registration event.
     */
    private fun trackGoogleCreated() {
        analyticsTracker.track(be.misafen.library.user.analytics.FirebaseEvent.LOGIN_GOOGLE_CREATED)
        analyticsTracker.track(be.misafen.library.user.analytics.PianoEvent.REGISTRATION_GOOGLE)
    }

    private fun trackFacebookCreated() {
        analyticsTracker.track(be.misafen.library.user.analytics.FirebaseEvent.LOGIN_FACEBOOK_CREATED)
        analyticsTracker.track(be.misafen.library.user.analytics.PianoEvent.REGISTRATION_FACEBOOK)
    }

    /**
     * Each createRefFor id must equal a Modifier.layoutId on a composable inside the
     * ConstraintLayout that uses this set; a mismatch leaves that composable unconstrained.
     */
    private fun getSignInConstraintSet(screenHeight: Dp): ConstraintSet {
        return ConstraintSet {
            val image = createRefFor("image")
            val title = createRefFor("title")
            val signInHint = createRefFor("sign_in_hint")
            val signInButton = createRefFor("sign_in_button")
            val charlotteText = createRefFor("charlotte_text")
            val charlotteImage = createRefFor("charlotte_image")
            val pommeImage = createRefFor("pomme_image")

            constrain(image) {
                // Screens under 600dp tall get the small top margin: a 560dp screen uses dimen_5,
                // a 640dp one dimen_25.
                top.linkTo(parent.top, margin = if (screenHeight < 600.dp) getDimensions().dimen_5 else getDimensions().dimen_25)
                centerHorizontallyTo(parent)
            }

            constrain(title) {
                top.linkTo(image.bottom, margin = getDimensions().dimen_25)
                centerHorizontallyTo(parent)
            }

            constrain(signInHint) {
                top.linkTo(title.bottom)
                centerHorizontallyTo(parent)
            }

            constrain(signInButton) {
                top.linkTo(signInHint.bottom, margin = getDimensions().dimen_15)
                centerHorizontallyTo(parent)
            }

            // The charlotte text sits below the sign-in button, centred between the button's
            // edges, each inset by dimen_25.
            constrain(charlotteText) {
                top.linkTo(signInButton.bottom, margin = getDimensions().dimen_15)
                end.linkTo(signInButton.end, margin = getDimensions().dimen_25)
                start.linkTo(signInButton.start, margin = getDimensions().dimen_25)
            }

            constrain(charlotteImage) {
                top.linkTo(charlotteText.bottom, margin = getDimensions().dimen_10)
                start.linkTo(charlotteText.start, margin = getDimensions().dimen_25)
                // With ENABLE_POMME the two logos link to each other, end to start, forming a
                // horizontal chain under the text; without it the charlotte logo is centred alone
                // between the text edges.
                if (BuildConfig.ENABLE_POMME) {
                    end.linkTo(pommeImage.start)
                } else {
                    end.linkTo(charlotteText.end, margin = getDimensions().dimen_25)
                }
            }

            constrain(pommeImage) {
                top.linkTo(charlotteText.bottom, margin = getDimensions().dimen_10)
                end.linkTo(charlotteText.end, margin = getDimensions().dimen_25)
                start.linkTo(charlotteImage.end, margin = getDimensions().dimen_15)
            }
        }
    }

    private fun getSignUpConstraintSet(screenHeight: Dp): ConstraintSet {
        return ConstraintSet {
            val signUpHint = createRefFor("sign_up_hint")
            val signUpButton = createRefFor("sign_up_button")
            val signInOtherLeftLine = createRefFor("sign_in_other_left_line")
            val signInOther = createRefFor("sign_in_other")
            val signInOtherRightLine = createRefFor("sign_in_other_right_line")
            val fb = createRefFor("fb")
            val google = createRefFor("google")

            constrain(signUpHint) {
                // Margins shrink on screens under 600dp tall; for example, the gap above the
                // divider row drops from dimen_35 to dimen_10.
                top.linkTo(parent.top, margin = if (screenHeight < 600.dp) getDimensions().dimen_5 else getDimensions().dimen_15)
                centerHorizontallyTo(parent)
            }
            constrain(signUpButton) {
                top.linkTo(signUpHint.bottom, margin = if (screenHeight < 600.dp) getDimensions().dimen_10 else getDimensions().dimen_25)
                centerHorizontallyTo(parent)
            }
            constrain(signInOther) {
                top.linkTo(signUpButton.bottom, margin = if (screenHeight < 600.dp) getDimensions().dimen_10 else getDimensions().dimen_35)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            // fillToConstraints stretches each line from the button edge to the label, so the
            // lines shorten as the label text grows.
            constrain(signInOtherLeftLine) {
                top.linkTo(signInOther.top)
                bottom.linkTo(signInOther.bottom)
                start.linkTo(signUpButton.start, margin = getDimensions().dimen_15)
                end.linkTo(signInOther.start, margin = getDimensions().dimen_15)
                width = Dimension.fillToConstraints
            }
            constrain(signInOtherRightLine) {
                top.linkTo(signInOther.top)
                bottom.linkTo(signInOther.bottom)
                start.linkTo(signInOther.end, margin = getDimensions().dimen_15)
                end.linkTo(signUpButton.end, margin = getDimensions().dimen_15)
                width = Dimension.fillToConstraints
            }
            // The Facebook and Google entries sit below the label, aligned with its start and end
            // edges.
            constrain(fb) {
                top.linkTo(signInOther.bottom, margin = getDimensions().dimen_15)
                start.linkTo(signInOther.start)
            }
            constrain(google) {
                top.linkTo(signInOther.bottom, margin = getDimensions().dimen_15)
                end.linkTo(signInOther.end)
            }
        }
    }

    @Composable
    private fun ViewComposableV2() {
        // Both constraint sets are rebuilt from the current screen height on each recomposition.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // screenHeightDp is the available height in dp from the current Configuration, and it
            // drives the compact margins in both constraint sets.
            val configuration = LocalConfiguration.current
            val screenHeight = configuration.screenHeightDp.dp

            // weight(1f) gives the scrollable area all height left over by the Misafen Connect
            // footer. This keeps the footer pinned at the bottom while the content above scrolls.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The white top section holds the sign-in part, laid out by
                // getSignInConstraintSet.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                ) {
                    ConstraintLayout(modifier = Modifier.fillMaxSize(), constraintSet = getSignInConstraintSet(screenHeight)) {
                        TopContainerContent(remember { mutableStateOf(Unit) }, this@ConnectionDispatcherFragment)()
                    }
                }

                // The grey bottom section holds the sign-up and social part, with dimen_15 padding
                // below it.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(greyF1)
                    .padding(bottom = getDimensions().dimen_15)
                ) {
                    ConstraintLayout(modifier = Modifier.fillMaxSize(), constraintSet = getSignUpConstraintSet(screenHeight)) {
                        BottomContainerContent(screenHeight, this@ConnectionDispatcherFragment)()
                    }
                }
            }

            // Only the app's own Application subclass exposes the remote config; under any other
            // application the footer keeps its initial true value.
            if (requireActivity().application is Application) {
                (requireActivity().application as Application).firebaseRemoteConfigHelper.misafenConnectRemoteConfig
                    .observe(viewLifecycleOwner, remember(this@ConnectionDispatcherFragment) {
                        Observer { misafenConnectSate: Boolean ->
                            misafenConnectState.value = misafenConnectSate
                        }
                    }
                    )
            }
            // Reading misafenConnectState.value here subscribes this composable to it, so a remote
            // config change adds or removes the footer.
            if (misafenConnectState.value) {
                MisafenConnect(Modifier
                    .fillMaxWidth()
                    .background(GreyE9)
                    .border(1.dp, GreyE2)
                    .padding(getDimensions().dimen_20),
                    MisafenConnectStyle
                )
            }
        }

        // The popups share limitationConnectionViewModel with handleLogin, which raises the
        // max-connection flag.
        ShowPopUpDisconnectComposable(limitationConnectionViewModel)

        // The strings are resolved from the context on each recomposition and passed to the
        // email-sent popup.
        val titlePopUpEmailSent =
            requireContext().getString(R.string.too_much_log_out_email_sent_title)
        val detailPopUpEmailSent =
            requireContext().getString(R.string.too_much_log_out_email_sent_explanations)
        ShowPopUpEmailSentComposable(
            R.drawable.ic_envelope,
            titlePopUpEmailSent,
            detailPopUpEmailSent,
            limitationConnectionViewModel
        )
    }

    /**
     * Lays out the logo, title, hint and sign-in button, and the partner text and logos when
     * partner login is enabled, each tagged with the layoutId its constraint set expects.
     */
    @Composable
    private fun getTopContainerComposable(screenHeight: Dp) {
        val signInConstraintSet = getSignInConstraintSet(screenHeight)
        ConstraintLayout(modifier = Modifier.fillMaxSize(), constraintSet = signInConstraintSet) {
            Image(
                modifier = Modifier
                    .size(getDimensions().dimen_140, getDimensions().dimen_35)
                    .layoutId("image"),
                painter = painterResource(id = R.drawable.logo_onboarding),
                contentDescription = "Logo",
                contentScale = ContentScale.FillBounds,
            )
            androidx.compose.material3.Text(
                modifier = Modifier.layoutId("title"),
                text = stringResource(id = R.string.onboarding_dispatcher_title),
                style = getAppTypo().connectionTitle,
            )
            androidx.compose.material3.Text(
                modifier = Modifier
                    .padding(top = getDimensions().dimen_20)
                    .layoutId("sign_in_hint"),
                text = stringResource(id = R.string.onboarding_dispatcher_signIn_hint),
                style = getAppTypo().signInHint,
            )
            Button(
                modifier = Modifier.layoutId("sign_in_button"),
                onClick = { navigateToSignIn() },
                shape = RoundedCornerShape(getDimensions().dimen_25),
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.tutorial_signIn_button_color), contentColor = Color.White)
            ) {
            }
            // The partner elements are composed only when HAS_LOGIN_PARTNERS is true, though the
            // constraint set defines their references either way.
            if (hasLoginPartners()) {
                androidx.compose.material3.Text(
                    modifier = Modifier.layoutId("charlotte_text"),
                    text = stringResource(R.string.charlotte_avantage),
                    style = getAppTypo().charlotteText,
                )
                Image(
                    modifier = Modifier
                        .layoutId("charlotte_image")
                        .clickable { navigateToSignInPartner(OperatorTypeEnum.VOO) },
                    painter = painterResource(id = R.drawable.ic_logo_voo),
                    contentDescription = "Icon voo",
                    contentScale = ContentScale.FillBounds,
                )
                // The pomme logo is composed only with ENABLE_POMME, matching the chain built in
                // getSignInConstraintSet.
                if (BuildConfig.ENABLE_POMME) {
                    Image(
                        modifier = Modifier
                            .layoutId("pomme_image")
                            .clickable { },
                        painter = painterResource(id = R.drawable.ic_logo_orange),
                        contentDescription = "Icon orange",
                        contentScale = ContentScale.FillBounds,
                    )
                }
            }
        }
    }

    /**
     * Lays out the sign-up hint and button under the ids that getSignUpConstraintSet expects.
     */
    @Composable
    private fun getBottomContainerComposable(screenHeight: Dp) {
        val signUpConstraintSet = getSignUpConstraintSet(screenHeight)
        ConstraintLayout(modifier = Modifier.fillMaxSize(), constraintSet = signUpConstraintSet) {
            Text(
                modifier = Modifier.layoutId("sign_up_hint"),
                text = stringResource(R.string.onboarding_dispatcher_signUp_hint)
            )
            Button(
                modifier = Modifier.layoutId("sign_up_button"),
                onClick = { navigateToSignUp() }
            ) {
            }
        }
    }

    /**
     * Footer shown while misafenConnectState is true: a centred message and an underlined link,
     * both built from the style passed in.
     */
    @Composable
    private fun MisafenConnect(modifier: Modifier, style: TextStyle) {
        Column(modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(id = R.string.onboarding_connection_misafen_connect),
                style = style,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
            )
            Text(
                text = stringResource(id = R.string.onboarding_connection_misafen_connect_savoir_plus),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = getDimensions().dimen_5)
                    .clickable {
                        // MisafenConnectActivity opens as a separate activity, and this screen
                        // stays beneath it.
                        requireContext().startActivity(
                            Intent(
                                context,
                                MisafenConnectActivity::class.java
                            )
                        )
                    },
                textAlign = TextAlign.Center,
                style = style.copy(textDecoration = TextDecoration.Underline)
            )
        }
    }
}
