/*
 * Shares plain text directly through one app, named by the package name passed in socialUrl.
 */
package be.misafen.sudinfo.androidApp.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent

fun sharingSocialLinks(activity: Activity, funTrack: (() -> Unit)? = null, socialUrl: String, extraUrl: String? = null) {
    val smsIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        `package` = socialUrl
        extraUrl?.let {
            putExtra(Intent.EXTRA_TEXT, it)
        }
    }
    // If that package has no matching activity, startActivity throws, the error is only printed,
    // and funTrack is not called.
    try {
        activity.startActivity(smsIntent)
        funTrack?.let {
            it()
        }
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}
