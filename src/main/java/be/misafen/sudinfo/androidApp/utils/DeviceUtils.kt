/*
 * Reads the screen's pixel size from an activity's default display. It also sorts the device into
 * mobile or tablet from the Material 3 window width size class, which requires an activity in the
 * composition.
 */
package be.misafen.sudinfo.androidApp.utils

import android.app.Activity
import android.util.DisplayMetrics
import androidx.activity.compose.LocalActivity
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import be.misafen.sudinfo.androidApp.domain.enums.DeviceType

/**
 * This fills a fresh DisplayMetrics through the deprecated defaultDisplay API, so the deprecation
 * warning is suppressed.
 */
private fun Activity.getDisplayMetrics(): DisplayMetrics {
    val displayMetrics = DisplayMetrics()
    @Suppress("DEPRECATION")
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics
}

fun getDeviceWidth(activity: Activity): Int {
    return activity.getDisplayMetrics().widthPixels
}

fun getDeviceHeight(activity: Activity): Int {
    return activity.getDisplayMetrics().heightPixels
}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun giveMeDeviceType(): DeviceType {
    // When no activity is present in the composition, the device is treated as a phone.
    val activity = LocalActivity.current ?: return DeviceType.MOBILE

    val windowSizeClass = calculateWindowSizeClass(activity)

    // Compact widths map to MOBILE, and Medium or Expanded widths map to TABLET. Any other class
    // falls back to MOBILE.
    return when (windowSizeClass.widthSizeClass) {
        WindowWidthSizeClass.Compact -> DeviceType.MOBILE
        WindowWidthSizeClass.Medium, WindowWidthSizeClass.Expanded -> DeviceType.TABLET
        else -> DeviceType.MOBILE
    }
}
