/*
 * Registers one parameter builder per facet event with the analytics mediator, all at
 * construction. Each builder picks facets and tabs out of the event's untyped inputs by type and
 * position. A missing input only leaves its key or level out, so no builder fails on empty inputs.
 */
package be.misafen.library.facets

import be.misafen.library.core.analytics.AnalyticsMediator
import be.misafen.library.core.analytics.pianoLevelParameters
import be.misafen.library.facets.analytics.FirebaseEvent
import be.misafen.library.facets.analytics.PianoEvent
import be.misafen.library.facets.entity.Facet

/**
 * Gives [mediator] the parameters of the facets' events, from the facets and tabs given as inputs.
 */
internal class FacetsAnalyticsConsumer(mediator: AnalyticsMediator) {

    init {
        // The order of the inputs matters: the first Facet is the facet left and the second the
        // facet reached. For example, inputs [A, B] give facet_from=A.name and facet_to=B.name,
        // while [A] alone gives only facet_from.
        mediator.register(FirebaseEvent.FACET_SWIPE) { inputs ->
            val facets = inputs.filterIsInstance<Facet>()
            buildMap {
                facets.getOrNull(0)?.let { put(FACET_FROM, it.name) }
                facets.getOrNull(1)?.let { put(FACET_TO, it.name) }
            }
        }
        mediator.register(FirebaseEvent.FACET_TAB) { inputs ->
            buildMap {
                inputs.filterIsInstance<Facet>().firstOrNull()?.let { put(FACET, it.name) }
                inputs.filterIsInstance<Facet.Tab>().firstOrNull()?.let { put(TAB, it.name) }
            }
        }
        mediator.register(PianoEvent.FACET_PICKER) { pianoLevelParameters(listOf(LEVEL_FACETS, "choix")) }
        mediator.register(PianoEvent.FACET_TAB) { inputs ->
            pianoLevelParameters(
                listOfNotNull(
                    LEVEL_FACETS,
                    inputs.filterIsInstance<Facet>().firstOrNull()?.name,
                    inputs.filterIsInstance<Facet.Tab>().firstOrNull()?.name
                )
            )
        }
        mediator.register(PianoEvent.LIVE_TAB) { pianoLevelParameters(listOf("live")) }
        // Unlike the other builders, this one takes the first input whatever its type, as text. An
        // empty input list, or a null first input, leaves the levels as menu, facettes.
        mediator.register(PianoEvent.MENU_FACET) { inputs ->
            pianoLevelParameters(listOfNotNull("menu", LEVEL_FACETS, inputs.firstOrNull()?.toString()))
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
