/*
 * Reads device-class flags from boolean resources, checks the orientation, and converts between dp
 * and px using the display density.
 */
package be.misafen.sudinfo.androidApp.extensions

import android.content.res.Configuration
import android.content.res.Resources
import be.misafen.sudinfo.R

fun Resources.isTablet(): Boolean = getBoolean(R.bool.isTablet)

fun Resources.isTabletSmall(): Boolean = getBoolean(R.bool.isTabletSmall)

fun Resources.isTabletLarge(): Boolean = getBoolean(R.bool.isTabletLarge)

fun Resources.isOrientationLandscape(): Boolean =
    configuration.orientation == Configuration.ORIENTATION_LANDSCAPE


fun Resources.isOrientationPortrait(): Boolean =
    configuration.orientation == Configuration.ORIENTATION_PORTRAIT

/**
 * Truncates toward zero: 10 dp at density 2.625 gives 26.25, so 26 px.
 */
fun Resources.dpToPx(dp: Int): Int {
    val density = displayMetrics.density
    return (dp * density).toInt()
}

/**
 * 100 px at density 2.625 gives 38.09, so 38 dp; a round trip through both conversions can lose a
 * unit.
 */
fun Resources.pxToDp(px: Int): Int {
    val density = displayMetrics.density
    return (px / density).toInt()
}
