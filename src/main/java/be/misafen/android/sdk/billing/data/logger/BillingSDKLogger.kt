package be.misafen.android.sdk.billing.data.logger

import android.util.Log

/**
 * Debug log of the billing SDK (Logcat, tag "BillingSDK").
 */
object BillingSDKLogger {
    private const val TAG = "BillingSDK"

    fun log(message: String) {
        Log.d(TAG, message)
    }
}
