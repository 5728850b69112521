package be.misafen.library.analytics

import be.misafen.library.core.analytics.AnalyticsMediator
import be.misafen.library.core.analytics.EventInterface

/**
 * Turns an event and the inputs given with it into the parameters the trackers send, through the
 * producers registered with [mediator] (this module's own, and those of the other modules).
 */
class AnalyticsManager(private val mediator: AnalyticsMediator) {

    init {
        AppAnalyticsConsumer(mediator)
    }

    fun parametersInputList(event: EventInterface, input: List<Any?>): Map<String, Any> =
        mediator.parametersOf(event, input)
}
