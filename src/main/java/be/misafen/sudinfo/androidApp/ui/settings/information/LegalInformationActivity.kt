/*
 * Shows the legal-information settings screen in Compose, wiring each row to a handler in this
 * activity that opens a legal URL in a custom tab or web view, shows the consent preferences, or
 * opens developer settings. Most handlers record analytics after acting. The view model's click
 * counter and dev-mode LiveData drive a hidden unlock: repeated taps on the version label lead to
 * a password dialog, and a correct entry turns on the developer-mode row through the observed
 * state.
 */
package be.misafen.sudinfo.androidApp.ui.settings.information

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import be.misafen.library.analytics.FirebaseEvent
import be.misafen.library.analytics.PianoEvent
import be.misafen.library.urls.entity.UrlsConfig
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.compose.screens.settings.LegalInformationScreen
import be.misafen.sudinfo.androidApp.ui.settings.devmode.DevModeActivity
import be.misafen.sudinfo.androidApp.utils.openWVCustomTab
import com.telritec.mobile.common.helper.ExceptionHelper
import com.telritec.mobile.common.helper.ui.MaterialDialogHelper
import com.telritec.mobile.news.fragment.SettingsFragment
import com.telritec.mobile.news.manager.PreferencesManager
import org.kodein.di.instance

class LegalInformationActivity : BaseActivity() {

    /**
     * Resolved lazily from the Kodein container by type on first access, so the container must be
     * available before any handler runs.
     */
    private val urlsConfig: UrlsConfig by instance()
    private val didomiManager: DidomiManager by instance()
    private val analyticsTracker: Tracker by instance()

    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: LegalInformationViewModel
    private lateinit var packageInfo: PackageInfo
    /**
     * Stays empty if the package lookup fails, so the screen then receives an empty version label.
     */
    private var appVersion = ""

    companion object {
        fun newInstance(context: Context): Intent {
            return Intent(context, LegalInformationActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created directly with the activity rather than through a ViewModelProvider, so a new
        // instance, with its click counter, is built on every onCreate.
        viewModel = LegalInformationViewModel(this)
        try {
            // A flags value of 0 requests only the basic package info, which is enough for
            // versionName.
            packageInfo = packageManager.getPackageInfo(packageName, 0)
            appVersion = String.format("Version %s", packageInfo.versionName)
        } catch (e: PackageManager.NameNotFoundException) {
            // Nothing
        }

        setContent {
            // The initial value comes from stored preferences, so the first frame shows the saved
            // dev-mode state before the LiveData emits.
            val isDevModeOn: Boolean by viewModel.isDevModeOn().observeAsState(
                initial = PreferencesManager.getPrefUserDeveloperModeValidPassword(
                    this@LegalInformationActivity
                )
            )
            // Each handler is passed as a method reference, and the screen decides when to call
            // it. The dev-mode row is shown only when isDevModeOn is true.
            LegalInformationScreen(
                showDevMode = isDevModeOn,
                { PopupScreenshotViewComposable() },
                onConsentClick = this@LegalInformationActivity::onConsentClick,
                toLegalNotice = this@LegalInformationActivity::toLegalNotice,
                toCGV = this@LegalInformationActivity::toCGV,
                toCGU = this@LegalInformationActivity::toCGU,
                toCookiePolicy = this@LegalInformationActivity::toCookiePolicy,
                toDataPolicy = this@LegalInformationActivity::toDataPolicy,
                toLogin = this@LegalInformationActivity::redirectToLoginActivity,
                toDevMode = this@LegalInformationActivity::toDevMode,
                onVersionClick = this@LegalInformationActivity::onVersionClick,
                appVersion = appVersion,
                onBack = { finish() },
            )
        }

        // Runs once per onCreate, so a configuration change that recreates the activity records
        // the view again.
        trackView()
    }

    fun onConsentClick() {
        didomiManager.showPreferences(this)
        trackConsent()
    }

    fun toLegalNotice() {
        // Builds the intent from the configured URL and a string key, then starts it before
        // tracking, so the event is sent only after startActivity returns without throwing.
        val intent = openWVCustomTab(urlsConfig.getLegals(), "legal_notices", this)
        startActivity(intent)
        trackLegalNotices()
    }

    fun toCGV() {
        val intent = openWVCustomTab(urlsConfig.getCgv(), "cgv", this)
        startActivity(intent)
        trackCGV()
    }

    fun toCGU() {
        val intent = openWVCustomTab(urlsConfig.getCgu(), "cgu", this)
        startActivity(intent)
        trackCGU()
    }

    fun toCookiePolicy() {
        val intent = openWVCustomTab(urlsConfig.getCookiePolicy(), "cookies_policy", this)
        startActivity(intent)
        trackCookiesPolicy()
    }

    fun toDataPolicy() {
        val intent = openWVCustomTab(urlsConfig.getDataPolicy(), "data_policy", this)
        startActivity(intent)
        trackDataPolicy()
    }

    fun toDevMode() {
        startActivity(DevModeActivity.newIntent(this))
    }

    /**
     * Each tap below the threshold adds one to the counter. For example, taps 1 to 9 raise it from
     * 0 to 9, and tap 10 sees 9 with dev mode off and opens the dialog. When dev mode is already
     * on, taps only keep incrementing.
     */
    fun onVersionClick() {
        // Activate developer mode if 10 times clicked on the version
        if (viewModel.getDeveloperModeClicksCount().value == 9 && !viewModel.isDevModeOn()
                .value!!
        ) {
            // Captured by the dialog lambdas. The input callback writes it, and the positive
            // button reads it.
            var pwd: CharSequence? = null
            // Ask for password
            MaterialDialogHelper.showInputDialog(
                this,
                null,
                null,
                null,
                null,
                null,
                1,
                { dialog, _ ->
                    // Check password
                    if (pwd.toString().trim() == "<dev-mode-password>") {
                        // Updates the observed dev-mode LiveData, which recomposes the screen with
                        // the developer-mode row visible.
                        viewModel.setDevMode(true, this)
                    } else {
                        // A wrong entry resets the counter, so ten more taps are needed before the
                        // dialog appears again.
                        viewModel.getDeveloperModeClicksCount().value = 0
                    }
                    dialog.dismiss()
                },
                { dialog, _ ->
                    viewModel.getDeveloperModeClicksCount().value = 0
                    // Cancelling also resets the counter to 0.
                    dialog.dismiss()
                },
                { _, inputField ->
                    try {
                        // Empty input resets pwd, so the positive button checks what the field
                        // currently shows.
                        pwd = if (!TextUtils.isEmpty(inputField)) inputField else null
                    } catch (e: Exception) {
                        // Any failure while reading the field is routed to the shared exception
                        // helper under SettingsFragment's tag instead of propagating.
                        ExceptionHelper.handleException(SettingsFragment.TAG, e)
                    }
                }
            )
        } else {
            // Increase clicks count
            viewModel.getDeveloperModeClicksCount().value = viewModel.getDeveloperModeClicksCount().value!! + 1
        }
    }

    /**
     * Intentionally empty, so loading-state callbacks from the base class have no visible effect
     * here.
     */
    override fun setLoadingState(isLoading: Boolean) {}

    // Track the view
    private fun trackView() {
        analyticsTracker.track(PianoEvent.SETTINGS_INFO)
    }

    // Tracks the consent
    private fun trackConsent() {
        // Each tracking helper sends one Firebase event and one Piano event for the same action.
        analyticsTracker.track(FirebaseEvent.SETTINGS_CONSENT)
        analyticsTracker.track(PianoEvent.SETTINGS_CONSENT)
    }

    // Tracks the legal notices event
    private fun trackLegalNotices() {
        analyticsTracker.track(FirebaseEvent.SETTINGS_LEGALS)
        analyticsTracker.track(PianoEvent.SETTINGS_LEGALS)
    }

    // Tracks the cgv event
    private fun trackCGV() {
        analyticsTracker.track(FirebaseEvent.SETTINGS_CGV)
        analyticsTracker.track(PianoEvent.SETTINGS_CGV)
    }

    // Tracks the cgu event
    private fun trackCGU() {
        analyticsTracker.track(FirebaseEvent.SETTINGS_CGU)
        analyticsTracker.track(PianoEvent.SETTINGS_CGU)
    }

    // Tracks the cookie policy event
    private fun trackCookiesPolicy() {
        analyticsTracker.track(FirebaseEvent.SETTINGS_COOKIESPOLICY)
        analyticsTracker.track(PianoEvent.SETTINGS_COOKIESPOLICY)
    }

    // Tracks the data policy event
    private fun trackDataPolicy() {
        analyticsTracker.track(FirebaseEvent.SETTINGS_DATAPOLICY)
        analyticsTracker.track(PianoEvent.SETTINGS_DATAPOLICY)
    }
}
