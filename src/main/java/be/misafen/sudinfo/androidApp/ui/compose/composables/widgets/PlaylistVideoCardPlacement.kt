/*
 * Placement callback that runs the measurer's performLayout on the captured measurables and
 * placeable map, placing previously measured children within the placement scope it is given.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.widgets

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class PlaylistVideoCardPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
