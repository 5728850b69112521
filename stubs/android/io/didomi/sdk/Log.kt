// Stand-in for the Didomi consent SDK (not served by the registry): its logger, written to android.util.Log.
package io.didomi.sdk

object Log {
    private const val TAG = "Didomi"

    @JvmStatic
    fun d(message: String) {
        android.util.Log.d(TAG, message)
    }

    @JvmStatic
    fun e(message: String) {
        android.util.Log.e(TAG, message)
    }
}
