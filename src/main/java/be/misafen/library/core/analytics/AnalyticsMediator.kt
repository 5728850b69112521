package be.misafen.library.core.analytics

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Turns an event and the inputs given with it (an article, a facet, a page number...) into the
 * event's parameters. Modules register either an [AnalyticsConsumer] (asked about every event)
 * or, for one event, a producer of its parameters. An event gets the parameters of every
 * consumer that handles it and of every producer registered for it, in registration order (a
 * later value wins for the same key); an event nobody handles gets no parameters.
 */
class AnalyticsMediator {

    private val consumers = CopyOnWriteArrayList<AnalyticsConsumer>()
    private val producers = ConcurrentHashMap<EventInterface, MutableList<(List<Any?>) -> Map<String, Any>>>()

    fun register(consumer: AnalyticsConsumer) {
        consumers.addIfAbsent(consumer)
    }

    fun register(event: EventInterface, producer: (inputs: List<Any?>) -> Map<String, Any>) {
        producers.getOrPut(event) { CopyOnWriteArrayList() }.add(producer)
    }

    fun parameters(event: EventInterface, vararg inputs: Any?): Map<String, Any> = parametersOf(event, inputs.asList())

    fun parametersOf(event: EventInterface, inputs: List<Any?>): Map<String, Any> {
        val parameters = LinkedHashMap<String, Any>()
        consumers.forEach { consumer -> consumer.parameters(event, inputs)?.let(parameters::putAll) }
        producers[event]?.forEach { producer -> parameters.putAll(producer(inputs)) }
        return parameters
    }
}
