/*
 * Enumerates two facet selection kinds, by navigation or by favorite.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens

enum class FacetSelectionType {
    FACET_NAVIGATION,
    FAVORITE_FACET,
}
