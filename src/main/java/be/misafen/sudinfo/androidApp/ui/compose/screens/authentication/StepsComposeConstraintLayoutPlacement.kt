/*
 * Wraps a constraint-layout placement pass as a function that places the given measurables from
 * the shared placeable map.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class StepsComposeConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
): Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // with(measurer) brings performLayout, an extension on the placement scope, into reach.
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
