package be.misafen.library.core.logger

import android.util.Log

/**
 * The library's log: debug lines and errors (with their cause) go to Logcat under one tag.
 */
object Logger {
    private const val TAG = "MisafenLibrary"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun e(message: String, throwable: Throwable? = null) {
        Log.e(TAG, message, throwable)
    }
}
