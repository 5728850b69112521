package be.misafen.sudinfo.androidApp.logic.analytics

import be.misafen.library.core.analytics.EventInterface

/**
 * One analytics destination (Firebase, Piano, Gemius, Airship, Cxense). Tracker hands every event
 * to every registered tracker; each one keeps the events it handles and ignores the rest.
 */
interface AnalyticsTracker {
    fun track(event: EventInterface, parameters: Map<String, Any>)
}
