/*
 * Lists the facet ids, matched in lowercase, that become selectable choices.
 */
package be.misafen.sudinfo.androidApp.extensions

enum class FacetChoices {
    SUDINFO,
    SPORTS,
    REGIONS,
    NEWSPAPERS
}
