/*
 * Measures and places the children of a constraint-based layout by delegating to Measurer2.
 * performMeasure sizes the measurables against the ConstraintSet and the incoming constraints, and
 * performLayout then places them during the placement phase.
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

internal class AlertsConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Any>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSet,
    private val optimizationLevel: Int
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A fresh map is created for each pass and shared by both measurer calls, so placement
        // works from this pass's measurement.
        val measureMap = LinkedHashMap<Measurable, Placeable>()
        // Read so that content changes trigger a new measure pass
        contentTracker.value
        // optimizationLevel is passed through unchanged, and the returned size becomes this
        // layout's own width and height.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            measureMap,
            optimizationLevel
        )
        // Placement runs later, inside the layout block, after performMeasure has returned.
        return layout(size.width, size.height) {
            with(measurer) {
                performLayout(
                    measurables,
                    measureMap
                )
            }
        }
    }
}
