/*
 * Measure policy that runs constraint-based measuring and placement through Measurer2. measure
 * reads contentTracker, so writes to it from the content trigger a remeasure. performMeasure fills
 * a map of placeables and returns the layout size. The placement block then passes that same map
 * to performLayout.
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

import java.util.LinkedHashMap

/**
 * Measure policy that measures and places the children through [measurer] using [constraintSet].
 */
private class RadioButtonsComposeConstraintLayout4(
    val contentTracker: MutableState<Unit>,
    val measurer: Measurer2,
    val constraintSet: ConstraintSet,
    val optimizationLevel: Int,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val placeableMap = LinkedHashMap<Measurable, Placeable>()

        // The value is read only to subscribe this measure to the state and is otherwise unused.
        contentTracker.value

        val layoutSize =
            measurer.performMeasure(
                constraints = constraints,
                layoutDirection = layoutDirection,
                constraintSet = constraintSet,
                measurables = measurables,
                placeableMap = placeableMap,
                optimizationLevel = optimizationLevel,
            )

        return layout(layoutSize.width, layoutSize.height) {
            // Runs in the placement phase, after performMeasure has filled placeableMap for these
            // measurables.
            with(measurer) { performLayout(measurables, placeableMap) }
        }
    }
}
