package be.misafen.sudinfo.androidApp.manager

import be.misafen.library.editorial.entity.Section

/**
 * Holds the section, tab and list position requested by another facet.
 */
object FromAnotherFacetManager {
    /**
     * These are plain global fields, so each value persists until some caller overwrites it.
     */
    var fetched = false
    var fromAnotherFacet = false
    var listPosition = 0
    var sectionId: String? = null
    var sectionName = ""
    var tabId: String? = null
    var sectionFromAnotherFacet: Section? = null
}
