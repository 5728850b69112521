package be.misafen.library.facets.analytics

import be.misafen.library.core.analytics.PianoEventInterface

/**
 * Piano events of the facets and their tabs.
 */
enum class PianoEvent(override val eventName: String) : PianoEventInterface {
    FACET_PICKER("page.display"),

    /** Inputs: the facet, the tab tapped. */
    FACET_TAB("click.navigation"),

    LIVE_TAB("page.display"),

    /** Input: the facet's name in the menu. */
    MENU_FACET("click.navigation")
}
