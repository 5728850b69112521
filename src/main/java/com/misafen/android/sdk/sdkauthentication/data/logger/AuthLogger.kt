/*
 * Writes debug logcat messages under one tag, and only when SharedAuth holds a builder that
 * reports debug enabled.
 */
package com.misafen.android.sdk.sdkauthentication.data.logger

import android.util.Log
import com.misafen.android.sdk.sdkauthentication.data.webview.builder.SharedAuth

private const val LOGGER_TAG = "SDK_MISAFEN_AUTH"

object AuthLogger {
    fun log(message: String) {
        // A null builder counts as disabled, so nothing is logged before one is set.
        if (SharedAuth.mMisafenAuthBuilder?.isDebugEnabled() == true) {
            Log.d(LOGGER_TAG, message)
        }
    }
}
