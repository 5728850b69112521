/*
 * Runs the supplied callback whenever content changes on the URI this observer is registered for,
 * unless the stored preferences show both a validated developer-mode password and permission to
 * take screenshots.
 */
package be.misafen.sudinfo.androidApp.utils

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import com.telritec.mobile.news.manager.PreferencesManager

class ScreenshotObserver(
    handler: Handler,
    private val context: Context,
    private val onScreenshotDetected: () -> Unit
) : ContentObserver(handler) {

    override fun onChange(selfChange : Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        val devModeValid = PreferencesManager.getPrefUserDeveloperModeValidPassword(context)
        val screenshotsAllowed = PreferencesManager.getPrefUserScreenshotsAllowed(context)
        if (!devModeValid || !screenshotsAllowed) {
            onScreenshotDetected()
        }
    }
}
