/*
 * Activity extensions that change the window's system bars, fullscreen flag and layout flags, read
 * the status bar height from platform resources, and check whether a package is installed. They
 * share no state beyond the activity's window. setTransparentStatusBar relies on setWindowFlag to
 * clear the translucent-status flag, while the other helpers act on the window directly.
 */
package be.misafen.sudinfo.androidApp.extensions

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.utils.ResourcesUtils

fun Activity.getStatusBarHeight(): Int {
    var result = 0
    val resourceId: Int =
        ResourcesUtils.getDimenByIdentifier(resources, "status_bar_height", "android")
    // A non-positive resource id counts as absent, so the height falls back to 0 instead of
    // failing.
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}

@Suppress("DEPRECATION")
fun Activity.setTransparentStatusBar() {
    // These layout flags let content draw behind the status bar.
    window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    // The translucent-status flag is cleared so that the transparent statusBarColor below takes
    // effect.
    setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
    window.statusBarColor = Color.TRANSPARENT
    // Setting light appearance to false asks for light icons, which stay readable over content
    // drawn behind the bar.
    WindowInsetsControllerCompat(
        window, window.decorView
    ).isAppearanceLightStatusBars = false
}

@Suppress("DEPRECATION")
fun Activity.setWhiteStatusBar(view: View) {
    window.statusBarColor = ContextCompat.getColor(this, R.color.white)
    // A light appearance asks for dark icons, so they stay visible on the white bar.
    WindowInsetsControllerCompat(
        window,
        view
    ).isAppearanceLightStatusBars = true
}

/**
 * This acts on the window argument rather than on the activity's own window.
 */
fun Activity.setWhiteNavigationBar(window: Window, view: View) {
    window.navigationBarColor = ContextCompat.getColor(this, R.color.white)
    WindowInsetsControllerCompat(window, view).isAppearanceLightNavigationBars = true
}

@Suppress("DEPRECATION")
fun Activity.setFullScreen() = window.setFlags(
    WindowManager.LayoutParams.FLAG_FULLSCREEN,
    WindowManager.LayoutParams.FLAG_FULLSCREEN
)

@Suppress("DEPRECATION")
fun Activity.clearFullScreen() = window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

/**
 * If on is true, the bits are ORed in; otherwise they are ANDed out. For example, flags 1010 with
 * bits 0010 and on=false gives 1000. The window only applies the change because attributes is
 * assigned back.
 */
fun Activity.setWindowFlag(bits: Int, on: Boolean) {
    val win: Window = window
    val winParams: WindowManager.LayoutParams = win.attributes
    if (on) {
        winParams.flags = winParams.flags or bits
    } else {
        winParams.flags = winParams.flags and bits.inv()
    }
    win.attributes = winParams
}

fun Activity.isAppInstalled(packageName: String): Boolean {
    return try {
        // A missing package makes getPackageInfo throw, and any exception here is reported as
        // false.
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: Exception) {
        false
    }
}
