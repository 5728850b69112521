// Stand-in for Piano Analytics (not served by the registry): keeps the sent events in memory instead of uploading them.
package io.piano.android.analytics

import android.content.Context
import io.piano.android.analytics.model.Event
import java.util.concurrent.CopyOnWriteArrayList

class PianoAnalytics private constructor(val configuration: Configuration) {

    private val events = CopyOnWriteArrayList<Event>()

    fun sendEvents(vararg events: Event) {
        this.events += events
    }

    /** Events sent so far, oldest first. */
    val sentEvents: List<Event>
        get() = events.toList()

    companion object {
        @Volatile
        private var instance: PianoAnalytics? = null

        /** Sets up the shared instance; a new call replaces it (and its recorded events). */
        @JvmStatic
        fun init(context: Context, configuration: Configuration): PianoAnalytics =
            PianoAnalytics(configuration).also { instance = it }

        /** Throws IllegalStateException before init. */
        @JvmStatic
        fun getInstance(): PianoAnalytics =
            instance ?: throw IllegalStateException("PianoAnalytics.init must be called first")
    }
}
