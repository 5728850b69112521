/*
 * Returns a placement lambda that lets the measurer position the children inside the given
 * placement scope, using the map from each measurable to its placeable.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private fun picturesCaptionPlacement(
    measurer: Measurer2,
    measurables: List<Measurable>,
    placeableMap: MutableMap<Measurable, Placeable>
) = { scope: Placeable.PlacementScope ->
    with(measurer) { scope.performLayout(measurables, placeableMap) }
}
