/*
 * Placement block for a layout: when invoked with a PlacementScope, it runs Measurer2's
 * performLayout with that scope as receiver, handing it the measurables and the map from each
 * measurable to its placeable.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class EmailSentPlacementAction(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(
            measurables,
            placeableMap,
        ) }
    }

}
