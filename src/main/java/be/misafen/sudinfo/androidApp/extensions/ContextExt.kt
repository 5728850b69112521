/*
 * Converts dp to pixels with truncation, so 3 dp at density 1.5 yields 4.
 */
package be.misafen.sudinfo.androidApp.extensions

import android.content.Context

fun Context.dpToPx(dp: Int): Int {
    return (dp * this.resources.displayMetrics.density).toInt()
}
