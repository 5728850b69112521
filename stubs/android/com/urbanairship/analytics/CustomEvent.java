// Stand-in for the Airship SDK (not served by the registry): a named event with properties, recorded locally by track().
package com.urbanairship.analytics;

import android.util.Log;

import androidx.annotation.Nullable;

import com.urbanairship.UAirship;
import com.urbanairship.json.JsonMap;

public class CustomEvent {

    private final String eventName;
    @Nullable
    private final JsonMap properties;

    private CustomEvent(Builder builder) {
        eventName = builder.eventName;
        properties = builder.properties;
    }

    public String getEventName() {
        return eventName;
    }

    @Nullable
    public JsonMap getProperties() {
        return properties;
    }

    /** Adds the event to Airship's analytics; dropped while Airship has not taken off. */
    public void track() {
        if (!UAirship.isFlying()) {
            Log.e("Airship", "CustomEvent dropped, Airship is not flying: " + eventName);
            return;
        }
        UAirship.shared().getAnalytics().addEvent(this);
    }

    @Override
    public String toString() {
        return "CustomEvent{" + eventName + ", " + properties + "}";
    }

    public static class Builder {
        private final String eventName;
        @Nullable
        private JsonMap properties;

        public Builder(String eventName) {
            this.eventName = eventName;
        }

        public Builder setProperties(@Nullable JsonMap properties) {
            this.properties = properties;
            return this;
        }

        public CustomEvent build() {
            if (eventName == null || eventName.isEmpty()) {
                throw new IllegalArgumentException("The event name must not be empty");
            }
            return new CustomEvent(this);
        }
    }
}
