package be.misafen.sudinfo.androidApp.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import be.misafen.android.sdk.billing.data.BillingSDK
import be.misafen.android.sdk.billing.data.extensions.giveMeAirshipOfferAttributes
import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.core.logger.Logger
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.OfferContext
import be.misafen.library.user.utils.DeviceDisconnectedRemotelyException
import be.misafen.library.user.utils.InvalidLongTermTokenException
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.Application
import be.misafen.sudinfo.androidApp.data.manager.BuilderManager
import be.misafen.sudinfo.androidApp.data.manager.DeeplinkHistoryManager
import be.misafen.sudinfo.androidApp.data.manager.OfferTrackingManager
import be.misafen.sudinfo.androidApp.domain.entity.ModelEvent
import be.misafen.sudinfo.androidApp.domain.enums.BillingProducts
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.entity.AuthLogins
import be.misafen.sudinfo.androidApp.extensions.toModelEventDate
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor
import be.misafen.sudinfo.androidApp.logic.purchases.BillingManager
import be.misafen.sudinfo.androidApp.logic.purchases.manager.PurchasesManager
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.compose.composables.NetworkDisconnectBar
import be.misafen.sudinfo.androidApp.ui.compose.composables.ShowPopUpDisconnectedComposable
import be.misafen.sudinfo.androidApp.ui.compose.composables.ShowPopUpNoScreenshotsAllowed
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.compose.viewmodels.NetworkConnectivityViewModel
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.connection.LimitationConnectionViewModel
import be.misafen.sudinfo.androidApp.ui.section.viewmodel.RegionMobileTabletViewModel
import be.misafen.sudinfo.androidApp.ui.subscription.activity.SubscriptionsActivity
import be.misafen.sudinfo.androidApp.utils.ResourcesUtils
import be.misafen.sudinfo.androidApp.utils.ScreenshotObserver
import com.android.billingclient.api.ProductDetails
import com.telritec.mobile.news.manager.PreferencesManager
import com.misafen.android.sdk.sdkauthentication.data.webview.builder.MisafenAuthBuilder
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

/**
 * Base Activity class that provides network connectivity, screenshot observation, and error handling capabilities.
 * Handles the observation of network state changes, allowing for either hiding or showing network warnings and
 * disconnection popups, based on the current network state. It also sets up screenshot observation and manages
 * device authentication disconnects.
 *
 * This abstract class inherits from AppCompatActivity and DIAware, and is intended to be used as the base
 * for all Activities that require these functionalities.
 */

@Suppress("LeakingThis")
abstract class BaseActivity : AppCompatActivity(), DIAware {

    /**
     * The Dependency Injection container instance used to retrieve dependencies.
     */
    override val di by closestDI()

    /**
     * Starts empty; an empty id, like any unmatched one, maps to view index 0.
     */
    protected var offerId: OfferId = OfferId("")
    /**
     * Holds the value from tryGiveMeCorrectOfferView: 1 for the premium product, 0 otherwise.
     */
    protected var currentOfferDisplayChild: Int = 0
    private val userManager: UserManager by instance()
    private val didomiManager: DidomiManager by instance()
    private val regionsManager: RegionsManager by instance()
    private val pushManager: IPushManager by instance()
    val devFlagsManager: DevFlagsManager by instance()
    internal val builderManager: BuilderManager by instance()
    internal val purchaseManager: PurchasesManager by instance()
    val offerTrackingManager: OfferTrackingManager by instance()
    val deeplinkHistoryManager: DeeplinkHistoryManager by instance()

    /**
     * A view model to manage the network connectivity state.
     */
    protected val networkViewModel: NetworkConnectivityViewModel by viewModels()

    val regionMobileTabletViewModel: RegionMobileTabletViewModel by viewModels()

    protected var canTrackForAccess: Boolean = false

    /**
     * Enabled from construction; once registered it swallows back presses until removed or
     * disabled.
     */
    val noBackPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Ignore Back Pressed
        }
    }

    val backPressedFinishCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * Starts MainActivity on top without finishing this activity, so this activity stays in the
     * back stack.
     */
    val backPressedToLaUneCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            startActivity(MainActivity.newInstance(baseContext))
        }
    }

    /**
     * The network connection callback to be used when the network state changes.
     */
    private val connectionNetworkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        // ConnectivityManager runs these callbacks on its own thread, not the main thread, so
        // networkIsLost and networkIsAvailable overrides must not touch views directly.
        override fun onUnavailable() {
            super.onUnavailable()
            networkIsLost()
        }

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // For a default network callback this also fires soon after registration when a
            // network already exists, which hides the warning shown at startup.
            networkIsAvailable(network)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            networkIsLost()
        }
    }

    /**
     * Whether the "no screenshots allowed" popup is shown. Set to true by the
     * screenshot observer when a screenshot is detected.
     */
    private val showAlert: MutableState<Boolean> = mutableStateOf(false)

    /**
     * @property limitationConnectionViewModel The ViewModel responsible for managing limitation connections.
     * This property is lateinit, meaning it will be initialized later before being used.
     */
    protected lateinit var limitationConnectionViewModel : LimitationConnectionViewModel

    /**
     * The EmbeddedContentViewModel instance used in the current activity for
     * handling embedded content data and logic.
     *
     * Must be initialized before being used; otherwise, an UninitializedPropertyAccessException is thrown.
     */
    lateinit var embeddedContentViewModel: EmbeddedContentViewModel

    /**
     * Manages the visibility of loading spinner for an Activity.
     *
     * @property isLoading The loading state of the Activity.
     *
     * The setLoadingState(isLoading) function is called whenever the value of this property changes.
     */
    var isLoading : Boolean = false
        set(value) {
            // update the field
            field = value
            // function used to manage the loading state of the activity
            setLoadingState(value)
        }

    /**
     * Sets the loading state on cool spinner of the screen
     *
     * This function must be implemented by the subclass to handle the loading state.
     * It takes a boolean parameter isLoading to indicate whether the loading process is in progress or completed.
     * In a spinner bar,  use this variable to monitor and react to changes in the loading state when there's a
     * communication with the API
     */
    protected abstract fun setLoadingState(isLoading : Boolean)


    /**
     * A custom screenshot observer that detects when a screenshot is taken on the device.
     */
    private lateinit var screenshotObserver: ScreenshotObserver

    /**
     * onCreate method that sets up edge-to-edge display, the view models,
     * the network connection observer and the screenshot observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Run this before setupEdgeToEdge. enableEdgeToEdge also sets the status bar icon
        // appearance, so this order lets the theme attribute applied in setupEdgeToEdge win.
        enableEdgeToEdge()
        // Appelle ta fonction d'ajustement dès la création de l'activité.
        setupEdgeToEdge()

        // Built directly rather than through viewModels(), so every onCreate creates new instances
        // and their state does not survive recreation.
        limitationConnectionViewModel = LimitationConnectionViewModel(this)
        embeddedContentViewModel = EmbeddedContentViewModel(this)

        // Forcer l'orientation verticale pour tous les appareils
        ResourcesUtils.forcePortraitForAllDevices(this)

        // create a handler on the main thread
        val handler = Handler(Looper.getMainLooper())
        // Registered here and unregistered only in onDestroy, so network changes keep updating the
        // view model while the activity is paused.
        registerNetworkObserver()
        // The observer is built here but registered only in onResume, so it must exist before the
        // first onResume. Its handler is on the main looper, so the showAlert write happens on the
        // main thread.
        screenshotObserver = ScreenshotObserver(handler, this) {
            showAlert.value = true
        }
    }


    /**
     * Called when the activity is resumed. Updates the screenshot capability
     * and registers a ContentObserver to detect when screenshots are taken.
     */
    override fun onResume() {
        super.onResume()
        // Re-read on every resume so preference changes made on other screens take effect when the
        // user returns here.
        updateScreenshotCapability()
        // With notifyForDescendants true, a change under any URI below the external images table
        // triggers the observer, not just the table URI itself.
        contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenshotObserver
        )
    }

    /**
     * Called when the activity is paused. Unregisters the content observer
     * to prevent unnecessary monitoring when the activity is not visible.
     */
    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume so screenshots are watched only while this
        // activity is in front.
        contentResolver.unregisterContentObserver(screenshotObserver)
    }

    /**
     * Called when the activity is destroyed. Ensures that the screenshot observer
     * and the network callback are unregistered to release resources and prevent memory leaks.
     */
    override fun onDestroy() {
        super.onDestroy()
        contentResolver.unregisterContentObserver(screenshotObserver)
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // unregisterNetworkCallback throws IllegalArgumentException for a callback that was never
        // registered, so this must stay paired with registerNetworkObserver in onCreate.
        manager.unregisterNetworkCallback(connectionNetworkCallback)
    }

    /**
     * Updates screenshot restriction:
     * - Allows screenshots if both server & developer mode permit.
     * - Restricts otherwise by enabling FLAG_SECURE.
     */
    fun updateScreenshotCapability() {
        val isDeveloperValidated = PreferencesManager.getPrefUserDeveloperModeValidPassword(this)
        val isServerAllowed = PreferencesManager.getPrefUserScreenshotsAllowed(this)

        // Screenshots are allowed only when both flags are true. Any other combination sets
        // FLAG_SECURE, which blocks screenshots and screen recording of this window.
        if (isDeveloperValidated && isServerAllowed) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    /**
     * Handles device disconnection remotely by managing user authentication, updating offers, and analytics or other tracking actions.
     *
     * @param trackerFn A lambda function that defines the tracking action (e.g., analytics) to execute after authentication and offer updates are completed.
     * @param deviceDisconnectFn A lambda function to execute if a device is remotely disconnected while attempting to log in the user.
     * @param invalidLongTermFn A lambda function to execute if a long-term token is invalid during user authentication.
     * This function is used to handle scenarios where a user is remotely disconnected, ensuring all necessary actions, such as authentication,
     * offer updates, and tracking, are performed cleanly and safely. It accepts three lambda functions to define specific actions based on the situation.
     */
    protected fun handleDeviceDisconnectedRemotely(
        trackerFn: () -> Unit,  // Action to track events after successful login
        deviceDisconnectFn: () -> Unit,  // Action to take if the device is remotely disconnected
        invalidLongTermFn : () -> Unit // Action to take if the long-term token is invalid
    ) {
        // Launch a coroutine in the lifecycle scope of the activity
        lifecycleScope.launch {
            // The steps run in sequence: login, offer refresh, push properties, then trackerFn.
            // Any exception stops the later steps. The specific catches must stay above the
            // general Exception catch, which only logs.
            try {
                // Attempt to log in the user automatically
                userManager.autoLogin()

                // Force update the offer based on recent access data
                forceUpdateOfferFromAccess()

                // Update user properties based on analytics or tracking consent
                pushManager.updateUserProperties(didomiManager.hasConsent(Vendor.GOOGLE))

                // Execute the tracking function after successful login and offer update
                trackerFn()

            } catch (e: DeviceDisconnectedRemotelyException) {
                // Handle the case where the device is remotely disconnected
                deviceDisconnectFn()

            }catch (e: InvalidLongTermTokenException) {
                // The long-term token is invalid
                invalidLongTermFn()

            } catch (e: Exception) {
                // Log any other exceptions that occur during the process
                Logger.e("autoLogin failure", e)
            }
        }
    }

    /**
     * <p>
     *  If the current user has a non-empty "access list", we then
     *  send custom events and offer attributes to Airship for tracking purposes.
     * </p>
     * <p>
     * This function forces an update of the "Offer" based on the user's access status.
     * It checks if the user has access to the app, then sends relevant custom events
     * and offer attributes only if the user is eligible to track them.
     */
    protected fun forceUpdateOfferFromAccess(){
        lifecycleScope.launch {
            // Does nothing when no user is logged in.
            val login = userManager.login ?: return@launch
            try {
                // Load access information for the logged-in user
                val accesses = userManager.loadAccesses(login)

                // If the access list is not empty (meaning the user has valid access),
                // and the user is eligible for tracking, send custom event and offer attributes
                if (accesses.accessList.isNotEmpty() && canTrackForAccess) {
                    sendAirshipFormCustomEvent()
                    airshipOfferAttributes()
                }
            } catch (e: Exception) {
                // Log any exceptions encountered while trying to load access or update the offer
                Logger.e("forceUpdateOfferFromAccess failure", e)
            }
        }
    }

    /**
     * Sets up the "network disconnected" warning and the "disconnected" popup.
     *
     * @param disconnectedView The Compose view used to display the disconnected popup.
     * @param limitationConnectionViewModel The ViewModel managing the state of the limitation connection.
     * @param networkDisconnectedView The optional Compose view used to display the network disconnected warning.
     */
    protected fun handlePopUps(
        disconnectedView : ComposeView,
        limitationConnectionViewModel: LimitationConnectionViewModel,
        networkDisconnectedView: ComposeView? = null
        )
    {
        handlePopUpNetworkDisconnected(networkDisconnectedView)
        handlePopUpLimitationConnection(disconnectedView, limitationConnectionViewModel)
    }

    /**
     * Handles the display of the network disconnected warning bar.
     *
     * This function shows a warning bar while the network view model asks for it.
     * It also hosts the popup shown when screenshots are not allowed.
     *
     * @param networkDisconnectedView The ComposeView in which to display the network disconnected warning bar.
     */
    protected fun handlePopUpNetworkDisconnected(
        networkDisconnectedView: ComposeView? = null,
    ) {
        // With a null view nothing is rendered, including the screenshot popup, because it is
        // hosted here too.
        networkDisconnectedView?.setContent {
            val state by networkViewModel.showDialog.collectAsState()
            // The screenshot popup is composed whatever the network state; the bar below depends
            // only on showDialog.
            PopupScreenshotViewComposable()
            if (state)
                NetworkDisconnectBar()
        }
    }

    /**
     * Handles the display of the limitation connection popup.
     *
     * This function configures a popup that informs the user that they have been disconnected,
     * with a redirect to the login screen.
     *
     * @param disconnectedView The ComposeView in which to display the limitation connection popup.
     * @param limitationConnectionViewModel The ViewModel that manages the state of the limitation connection.
     */
    protected fun handlePopUpLimitationConnection(
        disconnectedView : ComposeView,
        limitationConnectionViewModel: LimitationConnectionViewModel
    ){
        // Configure the "disconnected" popup display
        disconnectedView.setContent {
            SudInfoTheme{
                ShowPopUpDisconnectedComposable(
                    this,
                    regionsManager,
                    R.drawable.ic_disconnected_red,
                    stringResource(R.string.disconnected_title),
                    stringResource(R.string.disconnected_explanations),
                    limitationConnectionViewModel
                ) {
                    redirectToLoginActivity()
                }
            }
        }
    }

    /**
     * This Composable displays a popup that informs the user when screenshots are
     * not allowed for their developer account. The popup can be closed via the
     * `showAlert` state and the onClose callback.
     */
    @Composable
    protected fun PopupScreenshotViewComposable() {
        SudInfoTheme {
            // showAlert is Compose state, so the observer's write on the main thread recomposes
            // this popup; closing it resets the value to false.
            ShowPopUpNoScreenshotsAllowed(showAlert.value) {
                showAlert.value = false
            }
        }
    }

    /**
     * show the  "Disconnected " Popup
     */
    protected fun disconnectedDevices() {
        // Needs limitationConnectionViewModel, which onCreate assigns; calling this earlier throws
        // UninitializedPropertyAccessException.
        limitationConnectionViewModel.showPopUpDisconnected.value = true
    }

    /**
     * Show the login activity when long term is invalid
     */
    protected fun invalidLongTerm() {
        val intent = AuthenticationActivity.newInstance(this, false)
        // With CLEAR_TOP and NEW_TASK, an AuthenticationActivity already in the task is brought
        // forward and the activities above it are cleared. This activity is not finished here.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * If the user gets disconnected, it will be redirected to the AuthenticationActivity
     */
    internal fun redirectToLoginActivity() {
        lifecycleScope.launch {
            try {
                // Logout runs first. If it throws, the login screen is not opened and the
                // preferences are not cleared; the error is only logged.
                userManager.logout()
                withContext(Dispatchers.Main) {
                    val intent = AuthenticationActivity.newInstance(this@BaseActivity, false)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    regionsManager.clearAllPreferences()
                    // Push user properties are refreshed after logout, using the current consent.
                    pushManager.updateUserProperties(didomiManager.hasConsent(Vendor.GOOGLE))
                }
            } catch (e: Exception) {
                Logger.e("redirectToLoginActivity failure", e)
            }
        }
    }

    /**
     * Gets an instance of `ConnectivityManager` and registers a default network callback to
     * `connectionNetworkCallback`. If the active network is null, sets the network connectivity
     * status to unavailable and shows a warning.
     */
    private fun registerNetworkObserver() {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only the system default network is tracked; losing a secondary network reports nothing.
        manager.registerDefaultNetworkCallback(connectionNetworkCallback)
        // This check runs after registration because no callback fires when there is no network at
        // all; without it the warning would stay hidden at launch while offline.
        if (manager.activeNetwork == null) {
            networkViewModel.showWarning(true)
        }
    }

    /**
     * The cast throws ClassCastException if the activity runs under a different Application class.
     */
    internal val billingManager: BillingManager
        get() = (application as Application).billingManager

    /**
     * Shows a warning when the network connection is lost.
     */
    open fun networkIsLost() {
        networkViewModel.showWarning(true)
    }

    /**
     * Hides the warning when the network connection is available.
     */
    open fun networkIsAvailable(network: Network) {
        networkViewModel.showWarning(false)
    }

    /**
     * Forwards the facet readiness to the networkViewModel
     *
     * @param ready: Boolean
     */
    fun setFacetReady(ready: Boolean) {
        networkViewModel.facetIsReady(ready)
    }

    /**
     * Registers the provided callback for the back button.
     * This method attaches the given OnBackPressedCallback to the onBackPressedDispatcher.
     *
     * @param callback The OnBackPressedCallback that defines the behavior to execute when
     *                 the back button is pressed.
     */
    fun registerBackPressedCallback(callback: OnBackPressedCallback) {
        // Callbacks added without a lifecycle owner stay until removed. The dispatcher calls the
        // most recently added enabled callback first, so the last one registered wins.
        onBackPressedDispatcher
            .addCallback(callback)
    }

    /**
     * sets up edge-to-edge display for this activity
     *
     * Adjust the content padding of the activity based on whether it's MainActivity or not.
     *
     * If the current activity is an instance of MainActivity,
     * the content's top padding is set to `0` to allow content to fill the screen from top.
     *
     * For other instances,
     * it retains the padding provided by the system's bars (status, navigation, etc.)
     */
    fun setupEdgeToEdge() {
        val window = window
        // With decor fitting turned off, the window no longer pads for the system bars, so the
        // listener below must do it.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val color = TypedValue()
        // resolveAttribute returns false when the theme lacks the attribute, which leaves the
        // appearance set by enableEdgeToEdge. A true boolean attribute resolves to a nonzero data
        // value.
        if (theme.resolveAttribute(R.attr.lightStatusBarIcons, color, true)) {
            val lightStatusBarIcons = color.data != 0

            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            insetsController.isAppearanceLightStatusBars = lightStatusBarIcons
        }

        val content = findViewById<View>(android.R.id.content)!!
        // The system bar insets become padding on the content view. With left 0, top 63, right 0
        // and bottom 126 px, the padding is (0, 63, 0, 126), or (0, 0, 0, 126) in MainActivity,
        // whose content draws under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, windowInsets ->
            val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                systemBarsInsets.left,
                if (this@BaseActivity is MainActivity) 0 else systemBarsInsets.top,
                systemBarsInsets.right,
                systemBarsInsets.bottom
            )
            // Returning CONSUMED stops the insets from reaching child views, so children cannot
            // apply system bar insets themselves; the padding above is the only handling.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Generates a custom user agent string based on the application resources and app version.
     *
     * This method retrieves the user agent prefix from the resources, appends the app version,
     * and includes device details such as the Android version and model to create a
     * user agent string for network requests.
     *
     * @return A string representing the user agent for the application.
     */
    fun giveMeUserAgent(): String {
        // Generate a user agent using application resources and device information
        return (this.getString(R.string.app_user_agent_prefix) +
                "-com.telritec.mobile.sudpresse/" +
                "6.25.2/6250200" +
                " (Android a " + android.os.Build.VERSION.RELEASE + "/" + android.os.Build.VERSION.SDK_INT + "; " +
                android.os.Build.MANUFACTURER + "/" + android.os.Build.MODEL + ")")
    }

    /**
     * Initializes the MisafenAuthBuilder instance with the specified parameters.
     *
     * This function configures the MisafenAuthBuilder with the provided application context, account URL,
     * base URL, and credentials, and sets various options such as debug mode and secure mode.
     *
     * @param authLogins The login data containing email, access token, and refresh token.
     */
    fun onInitializeAuthBuilder(authLogins: AuthLogins) {
        // Configure the MisafenAuthBuilder only if it hasn't been initialized yet
        if (builderManager.mMisafenAuthBuilder == null) {
            // The builder is created once and kept in builderManager; later calls skip this block,
            // so new parameters take effect only if the builder is cleared first. The email is
            // required on first creation, where a null value throws. Tokens are written on every
            // call.
            builderManager.mMisafenAuthBuilder = MisafenAuthBuilder()
                .setAppContext(applicationContext)
                .setAccountUrl("https://account.news.example/")
                .setBaseUrl("https://api-gateway.news.example")
                .setCallbackUrl("newsportal://view/ssov3/callback")
                .setClientId("YOUR_CLIENT_ID")
                .setDebug(true)
                .setOriginUrl("newsportal://view/ssov3/callback")
                .setEmailUser(authLogins.email!!)
                .setProductId("be_sudinfo")
                .setSecure(true)
                .setSubDomain(".news.example")
                .setPrimaryColor(Color(getColor(R.color.blue)))
                .initialize()
        }
        // Set the login and access tokens for the user
        writeTokensForAuth(authLogins)
    }

    /**
     * Writes access and refresh tokens in order to allow the user to go
     * seamless on the web without re-authenticating
     */
    private fun writeTokensForAuth(authLogins: AuthLogins) {
        // Both tokens must be present; if either is null nothing is written. The builder must
        // already exist, which both callers ensure.
        if(authLogins.loginToken!=null && authLogins.longTermToken!=null){
            builderManager
                .mMisafenAuthBuilder!!
                .needSaveTokens(authLogins.loginToken!!, authLogins.longTermToken!!)
        }
    }

    private fun updateBuilderTokens() {
        // Returns quietly when the login or the profile is missing.
        val login  = userManager.login ?: return // Ensure login is not null
        val profile = userManager.profile ?: return // Ensure profile is not null
        writeTokensForAuth(AuthLogins(login.loginToken, login.longTermToken, profile.email))
    }

    /**
     * Writes the user's tokens for auth when the builder's tokens are both null
     */
    fun areBuilderTokensNull() {
        // Rewrites tokens only when the builder exists and both of its tokens are null; a single
        // null token does not trigger it.
        if(builderManager.mMisafenAuthBuilder != null &&
            builderManager.mMisafenAuthBuilder!!.isLoginTokenNull() &&
            builderManager.mMisafenAuthBuilder!!.isLongTermTokenNull())
        {
            updateBuilderTokens()
        }
    }

    /**
     * In order to reach onAuthorizationCodeReceived or onAuthorizationCodeErrorReceived callback,
     * We need to catch our deepLink and send information to the sdk
     */
    protected fun tryHandleDeeplinkSSOV3(callbackUrl: Uri) {
        // Both parameters are checked on their own, so a URI carrying both code and error reports
        // both. Nothing happens if the builder has not been created.
        callbackUrl.getQueryParameter("code")?.let { code ->
            builderManager
                .mMisafenAuthBuilder?.onAuthorizationCodeSuccessReceived(code)
        }
        callbackUrl.getQueryParameter("error")?.let { error ->
            builderManager
                .mMisafenAuthBuilder?.onAuthorizationCodeErrorReceived(error)
        }
    }

    /**
     * Extracts the offer ID from a given path string by splitting it by "/" and returning the last segment.
     * @param path The path string containing the offer ID. This parameter is optional (default is null).
     * @return The extracted offer ID as a string.
     */
    protected fun tryGetOfferId(path: String? = null): String = path?.split("/")?.last() ?: ""

    /**
     * This method is use to navigate between other subscription views
     */
    fun navigateToSubscriptionView(offerId : String, offerContext: OfferContext, showBilling: Boolean) {
        startActivity(
            SubscriptionsActivity.newIntent(this, offerContext, offerId, showBilling)
        )
    }

    /**
     * Determines the appropriate child view index for displaying offers based on the current offer ID.
     * Returns an integer representing the index of the child view to display.
     */
    protected fun tryGiveMeCorrectOfferView() : Int
    {
        // The comparison ignores case, so a lowercase or uppercase id picks the same view.
        when(offerId.value.lowercase()){
            BillingProducts.START_MONTH_9.value.lowercase(),
            BillingProducts.START_MONTH_1M1.value.lowercase(),
            BillingProducts.START_MONTH_3M5.value.lowercase(),
            BillingProducts.START_MONTH.value.lowercase() -> return 0
            // Premium
            BillingProducts.PREMIUM_MONTH.value.lowercase() -> return 1
        }
        // Unknown ids fall back to the same index as the starter offers.
        return 0
    }

    /**
     * Returns a Calendar instance representing today's date and time.
     *
     * @return A Calendar set to the current date and time.
     */
    protected fun todayFromCalendar(): Calendar {
        // Uses the default time zone and locale.
        val calendar = Calendar.getInstance()
        val currentDate = Date()
        calendar.time = currentDate

        return calendar
    }

    /**
     * Sends a custom form event to Airship for tracking purposes.
     *
     * This function sends the data stored in offerTrackingData, including the product ID, product price,
     * and current date, to the Airship system as a custom form event.
     *
     */
    protected fun sendAirshipFormCustomEvent(){
        // Nothing is sent while offerTrackingData is null.
        offerTrackingManager.offerTrackingData?.also {
            pushManager.sendCustomEvent(ModelEvent.FormEvent(it.id,it.price, todayFromCalendar().toModelEventDate()))
        }
    }

    /**
     * Sends offer tracking data to Airship for user attribute updates.
     */
    protected fun airshipOfferAttributes(){
        offerTrackingManager.offerTrackingData?.also {
            pushManager.sendContactAttributes(it.giveMeAirshipOfferAttributes())
        }
    }

    /**
     * Initializes and saves the offer tracking data based on the provided product details.
     * @param productDetails Contains the details of the product to be purchased.
     */
    protected fun saveOfferTrackingData(productDetails: ProductDetails) {
        // Replaces any earlier tracking data. It runs before the purchase so the tracked data
        // matches the product being bought.
        offerTrackingManager.offerTrackingData = (application as Application).billingManager.onInitializeOfferTrack(productDetails)
    }

    /**
     * Initiates a purchase using the BillingSDK.
     * @param productDetails The details of the product to be purchased.
     * @param funcTrack A lambda function for tracking logic after the purchase is initiated.
     */
    protected fun purchaseFromBillingSDK(productDetails: ProductDetails, funcTrack: () -> Unit) {
        saveOfferTrackingData(productDetails)
        BillingSDK.entryPoint.purchaseProduct(this, productDetails)
        // Runs right after purchaseProduct returns; nothing here waits for the purchase result.
        funcTrack()
    }

    /**
     * This method is use to navigate with offers from Airship deeplinks
     */
    fun handleAirshipPurchaseOfferFromDeeplink(path : String) {
        // tryGetOfferId keeps the last path segment: "a/b/xyz" gives "xyz", and a path ending in
        // "/" gives "".
        val productDetails : ProductDetails?
        offerId = OfferId(tryGetOfferId(path))
        // Must follow the offerId assignment, since the index is computed from the new value.
        currentOfferDisplayChild = tryGiveMeCorrectOfferView()

        // The lookup uses the id with its original case, unlike the view index. When no product
        // matches, nothing is sent and no purchase starts.
        productDetails = (application as Application).billingManager.giveMeSubscriptionFromProductId(offerId.value)

        productDetails?.also {
            sendAirshipFormCustomEvent()
            purchaseFromBillingSDK(it){}
        }
    }

    /**
     * Handles deeplink from airship
     */
    fun handleArticleAirshipPurchaseOfferFromDeeplink(path: String){
        // The deeplink is ignored unless the history holds an article context. It is cleared after
        // use so a later deeplink does not reopen the same article.
        if (deeplinkHistoryManager.filled()) {
            startActivity(
                ArticlesActivity.newIntent(
                    this,
                    deeplinkHistoryManager.giveMeArticleContext(),
                    deeplinkHistoryManager.giveMeSection(),
                    deeplinkHistoryManager.giveMeArticle(),
                    airshipDeeplink = path,
                )
            )
            deeplinkHistoryManager.clear()
        }

    }

    fun isUserLogged(): Boolean = userManager.isLogged

    //==============================================================================================
    //
    //
    //          >>> SECTION HANDLE MODEL EVENTS
    //
    //
    //==============================================================================================

    /**
     * send model custom events STATS
     * ARTICLE READ
     * ARTICLE BOOKMARK
     * CONTENT LOOKUP
     */
    internal fun sendAirshipArticleCustomEvents(
        modelEvent: ModelEvent
    ) {
        pushManager.sendCustomEvent(modelEvent)
    }}
