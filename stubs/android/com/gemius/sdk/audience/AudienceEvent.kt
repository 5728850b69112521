// Stand-in for the Gemius audience SDK (not served by the registry): sendEvent keeps the event in memory; nothing is sent anywhere.
package com.gemius.sdk.audience

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

class AudienceEvent(context: Context) : BaseEvent() {

    private val application: Context = context.applicationContext

    override fun sendEvent() {
        synchronized(AudienceEvent) {
            if (sentFor !== application) {
                sentFor = application
                sent.clear()
            }
            sent += this
        }
    }

    companion object {
        private var sentFor: Context? = null
        private val sent = CopyOnWriteArrayList<AudienceEvent>()

        /** Events sent so far by the current application object, oldest first. */
        @JvmStatic
        val sentEvents: List<AudienceEvent>
            get() = sent.toList()
    }
}
