/*
 * Hosts the developer-mode menu, built as a Compose screen whose callbacks open the identifiers
 * screen, open the stage screen, flip the stored screenshot permission or close this activity. The
 * screenshot flag is read from PreferencesManager when the content is composed, and toggling
 * writes the opposite value back before calling updateScreenshotCapability.
 */
package be.misafen.sudinfo.androidApp.ui.settings.devmode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.compose.screens.settings.DevModeScreen
import com.telritec.mobile.news.manager.PreferencesManager

class DevModeActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, DevModeActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DevModeScreen(
                screenshotsChecked = PreferencesManager.getPrefUserScreenshotsAllowed(this),
                popupForScreenShot = { PopupScreenshotViewComposable() },
                toIdentifiants = ::toIdentifiants,
                toStage = ::toStage,
                toggleScreenshots = ::toggleScreenshots,
                onBack = ::finish
            )
        }
    }

    private fun toIdentifiants() {
        startActivity(DevModeIdsActivity.newIntent(this))
    }

    private fun toStage() {
        startActivity(DevModeStageActivity.newIntent(this))
    }

    private fun toggleScreenshots() {
        // Reads the current stored flag and saves its negation, so each call flips it; the write
        // comes first so updateScreenshotCapability sees the new value.
        PreferencesManager.setPrefUserScreenshotsAllowed(this, !PreferencesManager.getPrefUserScreenshotsAllowed(this))
        updateScreenshotCapability()
    }

    override fun setLoadingState(isLoading: Boolean) {

    }
}
