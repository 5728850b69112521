// Stand-in for the Gemius audience SDK (not served by the registry): an event's type and extra parameters.
package com.gemius.sdk.audience

abstract class BaseEvent {

    enum class EventType { FULL_PAGEVIEW }

    private var type: EventType? = null
    private val parameters = LinkedHashMap<String, String>()

    fun setEventType(eventType: EventType) {
        type = eventType
    }

    fun addExtraParameter(key: String, value: String) {
        parameters[key] = value
    }

    /** The type set on this event; null until set. */
    val eventType: EventType?
        get() = type

    /** The extra parameters added so far, in order. */
    val extraParameters: Map<String, String>
        get() = LinkedHashMap(parameters)

    abstract fun sendEvent()
}
