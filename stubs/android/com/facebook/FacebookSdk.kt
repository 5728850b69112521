// Stand-in for the Facebook SDK (its service cannot be reached here): SDK start-up, with no Graph API behind it.
package com.facebook

import android.content.Context

object FacebookSdk {

    @Volatile
    private var initialized = false

    @JvmStatic
    fun sdkInitialize(context: Context) {
        initialized = true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized
}
