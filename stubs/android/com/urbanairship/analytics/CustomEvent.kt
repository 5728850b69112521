// Stand-in for the Airship SDK (not served by the registry): a named event with properties, recorded locally by track().
package com.urbanairship.analytics

import android.util.Log
import com.urbanairship.UAirship
import com.urbanairship.json.JsonMap

class CustomEvent private constructor(val eventName: String, val properties: JsonMap?) {

    /** Adds the event to Airship's analytics; dropped (logged) while Airship has not taken off. */
    fun track() {
        if (!UAirship.isFlying()) {
            Log.e("Airship", "CustomEvent dropped, Airship is not flying: $eventName")
            return
        }
        UAirship.shared().analytics.addEvent(this)
    }

    override fun toString(): String = "CustomEvent($eventName, $properties)"

    class Builder(private val eventName: String) {
        private var properties: JsonMap? = null

        fun setProperties(properties: JsonMap?): Builder = apply { this.properties = properties }

        fun build(): CustomEvent {
            require(eventName.isNotEmpty()) { "The event name must not be empty" }
            return CustomEvent(eventName, properties)
        }
    }
}
