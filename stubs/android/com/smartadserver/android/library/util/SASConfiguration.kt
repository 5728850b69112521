// Stand-in for the Smart AdServer (Equativ) display SDK (not served by the registry): SDK configuration, kept in memory.
package com.smartadserver.android.library.util

import android.content.Context

class SASConfiguration private constructor() {

    private var siteId: Int? = null
    private var automaticLocationDetectionAllowed = true

    fun configure(context: Context, siteId: Int) {
        this.siteId = siteId
    }

    fun setAutomaticLocationDetectionAllowed(allowed: Boolean) {
        automaticLocationDetectionAllowed = allowed
    }

    companion object {
        private val shared = SASConfiguration()

        @JvmStatic
        fun getSharedInstance(): SASConfiguration = shared
    }
}
