package be.misafen.library.core.analytics

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Asks every registered [AnalyticsConsumer] for the parameters of an event and merges their
 * answers (in registration order, a later consumer's value wins for the same key).
 */
class AnalyticsMediator {

    private val consumers = CopyOnWriteArrayList<AnalyticsConsumer>()

    fun register(consumer: AnalyticsConsumer) {
        consumers.addIfAbsent(consumer)
    }

    fun parameters(event: EventInterface, input: List<Any?> = emptyList()): Map<String, Any> {
        val parameters = LinkedHashMap<String, Any>()
        consumers.forEach { consumer -> consumer.parameters(event, input)?.let(parameters::putAll) }
        return parameters
    }
}
