package be.misafen.library.core.analytics

/**
 * Turns the inputs given with an event (an article, a facet, a page number...) into the event's
 * parameters, for the events its module knows. Building one registers it with [mediator].
 */
abstract class AnalyticsConsumer(mediator: AnalyticsMediator) {

    init {
        mediator.register(this)
    }

    /**
     * The parameters of [event] made from [input], or null when this consumer does not handle
     * [event].
     */
    abstract fun parameters(event: EventInterface, input: List<Any?>): Map<String, Any>?
}
