// Stand-in for the Airship SDK (not served by the registry): in-app messaging settings; no messages are ever delivered.
package com.urbanairship.automation

import com.urbanairship.UAirship

class InAppAutomation private constructor(private val airship: UAirship) {

    val inAppMessaging = InAppMessaging()

    class InAppMessaging {
        /** Minimum time between two in-app messages, in seconds. */
        var displayInterval: Long = 0
    }

    companion object {
        private var instance: InAppAutomation? = null

        /** Needs Airship to have taken off, like UAirship.shared(). */
        @JvmStatic
        @Synchronized
        fun shared(): InAppAutomation {
            val airship = UAirship.shared()
            return instance?.takeIf { it.airship === airship } ?: InAppAutomation(airship).also { instance = it }
        }
    }
}
