/*
 * Measures and places the alert's children through a ConstraintLayout Measurer2. performMeasure
 * solves the ConstraintSet against the incoming constraints and fills a placeable map, and
 * ConstraintLayoutPlacement later places the children from that same map. Reading contentTracker
 * during measure ties relayout to writes made by the tracked content.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer2

internal class AlertsConstraintMeasurePolicy(
    val contentTracker: MutableState<Unit>,
    val measurer: Measurer2,
    val constraintSet: ConstraintSet,
    val optimizationLevel: Int,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult =
        with(measurer) {
            // A fresh map is made for each measure pass; performMeasure fills it and the placement
            // block reads it, so both steps see the same placeables.
            val placeables = mutableMapOf<Measurable, Placeable>()
            contentTracker.value // Observe changes
            val size = this.performMeasure(
                constraints, layoutDirection, constraintSet, measurables,
                placeables, optimizationLevel
            )
            layout(
                size.width,
                size.height,
                placementBlock = ConstraintLayoutPlacement(this, measurables, placeables)
            )
        }
}
