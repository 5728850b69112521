/*
 * Wraps a Measurer2 layout pass as a lambda that places the measured children within a layout's
 * placement scope.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {

    /**
     * Delegates to the measurer's performLayout, passing the children together with their measured
     * placeables.
     */
    override fun invoke(placement: Placeable.PlacementScope) {
        with(measurer) { placement.performLayout(measurables, placeableMap) }
    }
}
