/*
 * Hosts the Compose personalization settings screen and sends each of its menu entries to a
 * separate settings activity. The screen's back action and the system back button both end in
 * finishActivity, so leaving by either path hands the caller RESULT_OK. A personalization page
 * view goes to the tracker each time onCreate runs, which includes recreation after a
 * configuration change.
 */
package be.misafen.sudinfo.androidApp.ui.settings.customize

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.addCallback
import androidx.activity.compose.setContent

import be.misafen.library.analytics.PianoEvent
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.compose.screens.settings.CustomizationSettingsScreen

import org.kodein.di.instance

class CustomizeActivity : BaseActivity() {
    /**
     * Kodein resolves this lazily on first access, which happens in trackView at the end of
     * onCreate.
     */
    private val analyticsTracker: Tracker by instance()

    companion object {
        fun newInstance(context: Context): Intent {
            return Intent(context, CustomizeActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            CustomizationSettingsScreen(
                popupForScreenShot = { PopupScreenshotViewComposable() },
                onBack = ::finishActivity,
                navigateToFavorites = { startActivity(FavoritesArticlesActivity.newIntent(this)) },
                navigateToNotifications = {
                    startActivity(NotificationsActivity.newIntent(this))
                },
                navigateToPreferences = {
                    startActivity(PreferencesActivity.newInstance(this))
                },
                navigateToStorage = {
                    startActivity(StorageActivity.newInstance(this))
                },
            )
        }
        // The callback is tied to this activity's lifecycle and replaces the default back handling
        // with the same exit that sets a result.
        onBackPressedDispatcher.addCallback(this) {
            finishActivity()
        }

        trackView()
    }

    private fun finishActivity() {
        // The result is set before finish so that it is delivered to a caller that launched this
        // screen for a result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun trackView() {
        analyticsTracker.track(PianoEvent.SETTINGS_PERSONALIZATION)
    }

    /**
     * Left empty, so loading-state requests from the base class change nothing on this screen.
     */
    override fun setLoadingState(isLoading: Boolean) {
    }
}
