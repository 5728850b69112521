// Stand-in for the Airship SDK (not served by the registry): keeps the tracked screens and events in memory instead of uploading them.
package com.urbanairship.analytics

import java.util.concurrent.CopyOnWriteArrayList

class Analytics {

    private val screens = CopyOnWriteArrayList<String>()
    private val events = CopyOnWriteArrayList<CustomEvent>()

    fun trackScreen(screen: String) {
        screens += screen
    }

    fun addEvent(event: CustomEvent) {
        events += event
    }

    /** Screens tracked since take-off, oldest first. */
    val trackedScreens: List<String>
        get() = screens.toList()

    /** Events tracked since take-off, oldest first. */
    val trackedEvents: List<CustomEvent>
        get() = events.toList()
}
