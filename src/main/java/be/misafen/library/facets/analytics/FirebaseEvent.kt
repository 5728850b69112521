package be.misafen.library.facets.analytics

import be.misafen.library.core.analytics.EventInterface

/**
 * Firebase events of the facets and their tabs.
 */
enum class FirebaseEvent(override val eventName: String) : EventInterface {
    /** A facet chosen in the facet picker. */
    FACET_PICKER("facet_picker"),

    /** Inputs: the facet left, the facet reached. */
    FACET_SWIPE("facet_swipe"),

    /** Inputs: the facet, the tab tapped. */
    FACET_TAB("facet_tab")
}
