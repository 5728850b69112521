/*
 * Hands child measurement to a constraint measurer with one fixed constraint set, then places the
 * children from the placeables the measurer produced. It reads the shared content tracker during
 * measure so that measuring observes that state.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer2

private class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSet,
    private val optimizationLevel: Int
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Filled by performMeasure and read back by performLayout, so the same map must reach both
        // calls.
        val placeables = mutableMapOf<Measurable, Placeable>()
        contentTracker.value // Subscribe to recomposition
        val measureResult = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel
        )

        return layout(measureResult.width, measureResult.height) {
            with(measurer) { performLayout(measurables, placeables) }
        }
    }
}
