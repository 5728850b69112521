package be.misafen.library.facets

import be.misafen.library.core.analytics.AnalyticsConsumer
import be.misafen.library.core.analytics.AnalyticsMediator
import be.misafen.library.core.analytics.EventInterface
import be.misafen.library.core.analytics.pianoLevelParameters
import be.misafen.library.facets.analytics.FirebaseEvent
import be.misafen.library.facets.analytics.PianoEvent
import be.misafen.library.facets.entity.Facet

/**
 * Parameters of the facets' events, from the facets and tabs given as inputs.
 */
internal class FacetsAnalyticsConsumer(mediator: AnalyticsMediator) : AnalyticsConsumer(mediator) {

    override fun parameters(event: EventInterface, input: List<Any?>): Map<String, Any>? {
        val facets = input.filterIsInstance<Facet>()
        val tab = input.filterIsInstance<Facet.Tab>().firstOrNull()
        return when (event) {
            FirebaseEvent.FACET_PICKER -> emptyMap()
            FirebaseEvent.FACET_SWIPE -> buildMap {
                facets.getOrNull(0)?.let { put(FACET_FROM, it.name) }
                facets.getOrNull(1)?.let { put(FACET_TO, it.name) }
            }
            FirebaseEvent.FACET_TAB -> buildMap {
                facets.firstOrNull()?.let { put(FACET, it.name) }
                tab?.let { put(TAB, it.name) }
            }
            PianoEvent.FACET_PICKER -> pianoLevelParameters(listOf(LEVEL_FACETS, "choix"))
            PianoEvent.FACET_TAB -> pianoLevelParameters(
                listOfNotNull(LEVEL_FACETS, facets.firstOrNull()?.name, tab?.name)
            )
            PianoEvent.LIVE_TAB -> pianoLevelParameters(listOf("live"))
            PianoEvent.MENU_FACET -> pianoLevelParameters(
                listOfNotNull("menu", LEVEL_FACETS, input.firstOrNull()?.toString())
            )
            else -> null
        }
    }

    private companion object {
        const val FACET = "facet"
        const val FACET_FROM = "facet_from"
        const val FACET_TO = "facet_to"
        const val TAB = "tab"
        const val LEVEL_FACETS = "facettes"
    }
}
