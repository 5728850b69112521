// Stand-in for the Airship SDK (not served by the registry): keeps the tracked screens and events in memory instead of uploading them.
package com.urbanairship.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Analytics {

    private final List<String> trackedScreens = Collections.synchronizedList(new ArrayList<>());
    private final List<CustomEvent> trackedEvents = Collections.synchronizedList(new ArrayList<>());

    public void trackScreen(String screen) {
        trackedScreens.add(screen);
    }

    public void addEvent(CustomEvent event) {
        trackedEvents.add(event);
    }

    /** Screens tracked since take-off, oldest first. */
    public List<String> getTrackedScreens() {
        synchronized (trackedScreens) {
            return Collections.unmodifiableList(new ArrayList<>(trackedScreens));
        }
    }

    /** Events tracked since take-off, oldest first. */
    public List<CustomEvent> getTrackedEvents() {
        synchronized (trackedEvents) {
            return Collections.unmodifiableList(new ArrayList<>(trackedEvents));
        }
    }
}
