/*
 * Shared analytics key names: a search term, three page custom categories, a tag key with its
 * fixed value, five numbered event levels, and TYPEABO.
 */
package be.misafen.library.core.analytics

object PianoConsts {
    const val SEARCH_TERM = "search_term"

    /* GENERAL */
    const val PROPERTY_PAGE_CUSTOM_CAT1 = "page_customcat1"
    const val PROPERTY_PAGE_CUSTOM_CAT2 = "page_customcat2"
    const val PROPERTY_PAGE_CUSTOM_CAT3 = "page_customcat3"

    const val GTMTAG = "gtmtag"
    /**
     * A value paired with GTMTAG rather than a key.
     */
    const val GTMTAG_VALUE = "ATPV - AT Internet"

    const val EVENT_LEVEL_1 = "event_level_1"
    const val EVENT_LEVEL_2 = "event_level_2"
    const val EVENT_LEVEL_3 = "event_level_3"
    const val EVENT_LEVEL_4 = "event_level_4"
    const val EVENT_LEVEL_5 = "event_level_5"

	const val TYPEABO = "typeabo"
}
