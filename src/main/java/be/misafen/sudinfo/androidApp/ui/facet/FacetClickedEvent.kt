/*
 * Carries the list position of a facet the user clicked.
 */
package be.misafen.sudinfo.androidApp.ui.facet

class FacetClickedEvent(
    val position: Int
)
