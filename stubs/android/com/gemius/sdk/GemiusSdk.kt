// Stand-in for the Gemius audience SDK (not served by the registry): start-up; nothing is sent anywhere.
package com.gemius.sdk

import android.content.Context

object GemiusSdk {

    @Volatile
    private var initialized = false

    @JvmStatic
    fun init(context: Context) {
        initialized = true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized
}
