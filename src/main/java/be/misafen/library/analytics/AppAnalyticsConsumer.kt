package be.misafen.library.analytics

import be.misafen.library.core.analytics.AnalyticsConsumer
import be.misafen.library.core.analytics.AnalyticsMediator
import be.misafen.library.core.analytics.EventInterface
import be.misafen.library.core.analytics.pianoLevelParameters

/**
 * Parameters of the app screens' events ([FirebaseEvent], [PianoEvent]).
 */
internal class AppAnalyticsConsumer(mediator: AnalyticsMediator) : AnalyticsConsumer(mediator) {

    override fun parameters(event: EventInterface, input: List<Any?>): Map<String, Any>? = when (event) {
        is PianoEvent -> pianoLevelParameters(event.levels.toList())
        FirebaseEvent.MENU_ITEM_TAP -> input.firstOrNull()?.let { mapOf(ITEM_NAME to it.toString()) } ?: emptyMap()
        is FirebaseEvent -> emptyMap()
        else -> null
    }

    private companion object {
        const val ITEM_NAME = "item_name"
    }
}
