package be.misafen.library.core.analytics

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Turns an event and the inputs given with it (an article, a facet, a page number...) into the
 * event's parameters. Each module registers, for the events it knows, a producer of their
 * parameters; an event with several producers gets all their parameters (a later producer's
 * value wins for the same key), an event with none gets no parameters.
 */
class AnalyticsMediator {

    private val producers = ConcurrentHashMap<EventInterface, MutableList<(List<Any?>) -> Map<String, Any>>>()

    fun register(event: EventInterface, producer: (inputs: List<Any?>) -> Map<String, Any>) {
        producers.getOrPut(event) { CopyOnWriteArrayList() }.add(producer)
    }

    fun parameters(event: EventInterface, vararg inputs: Any?): Map<String, Any> = parametersOf(event, inputs.asList())

    fun parametersOf(event: EventInterface, inputs: List<Any?>): Map<String, Any> {
        val parameters = LinkedHashMap<String, Any>()
        producers[event]?.forEach { producer -> parameters.putAll(producer(inputs)) }
        return parameters
    }
}
