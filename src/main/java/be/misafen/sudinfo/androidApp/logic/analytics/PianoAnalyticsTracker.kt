/*
 * Sends only events implementing PianoEventInterface to Piano Analytics and drops every other
 * event. Each call builds one Event whose properties are the tracker parameters converted to
 * strings. The event is then handed to the injected PianoAnalytics instance.
 */
package be.misafen.sudinfo.androidApp.logic.analytics

import android.content.Context

import be.misafen.library.core.analytics.EventInterface
import be.misafen.library.core.analytics.PianoEventInterface

import io.didomi.sdk.Log

import io.piano.android.analytics.PianoAnalytics
import io.piano.android.analytics.model.Event
import io.piano.android.analytics.model.Property
import io.piano.android.analytics.model.PropertyName

import org.kodein.di.DIAware
import org.kodein.di.android.closestDI

class PianoAnalyticsTracker(context: Context, val pianoAnalytics: PianoAnalytics) : AnalyticsTracker, DIAware {

    override val di by closestDI(context)

    /**
     * Each map entry becomes a property named by its key with value.toString(), so "page" to 3
     * becomes the property page = "3". An empty map gives an event with no properties.
     */
    private fun tryBuildingEvent(eventName: String, parameters: Map<String, Any>): Event {
        val event = Event.Builder(eventName)

        parameters.forEach { (name, value) -> event.properties(Property(name = PropertyName(name), value = value.toString())) }

        return event.build()
    }

    override fun track(event: EventInterface, parameters: Map<String, Any>) {
        // Firebase-only events, which Tracker also sends to every tracker, stop here.
        if (event !is PianoEventInterface) return
        tryBuildingEvent(event.eventName, parameters).let {
            pianoAnalytics.sendEvents(it)
            // The log call is a no-op while DEBUG_ENABLED is false.
            log("${event.eventName} - $parameters")
        }
    }


    companion object { private const val DEBUG_ENABLED = false }
    private fun log(tag: String) { if (DEBUG_ENABLED) Log.d(tag) }

}
