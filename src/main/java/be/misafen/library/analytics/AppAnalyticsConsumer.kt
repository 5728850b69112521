package be.misafen.library.analytics

import be.misafen.library.core.analytics.AnalyticsMediator
import be.misafen.library.core.analytics.pianoLevelParameters

/**
 * Gives [mediator] the parameters of the app screens' events: a Piano event's place in the site
 * tree, and the tapped entry of [FirebaseEvent.MENU_ITEM_TAP].
 */
internal class AppAnalyticsConsumer(mediator: AnalyticsMediator) {

    init {
        PianoEvent.entries.forEach { event ->
            mediator.register(event) { pianoLevelParameters(event.levels.toList()) }
        }
        mediator.register(FirebaseEvent.MENU_ITEM_TAP) { inputs ->
            inputs.firstOrNull()?.let { mapOf(ITEM_NAME to it.toString()) } ?: emptyMap()
        }
    }

    private companion object {
        const val ITEM_NAME = "item_name"
    }
}
