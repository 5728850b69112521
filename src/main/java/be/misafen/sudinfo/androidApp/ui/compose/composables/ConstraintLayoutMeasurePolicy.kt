/*
 * Measures and places the children of a constraint layout by handing the work to a Measurer2 with
 * a fixed constraint set and optimization level. measure first has performMeasure fill a map of
 * placeables and return the layout size. It then reports that size and lets performLayout place
 * the children from the same map.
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

internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSet,
    private val optimizationLevel: Int,
) : MeasurePolicy
{
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val measureScope = this
        // performMeasure fills this map and performLayout reads it back; a LinkedHashMap keeps the
        // entries in insertion order.
        val placeables: MutableMap<Measurable, Placeable> = LinkedHashMap()
        // Reading the tracker makes content changes trigger a new measure pass
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, placeables,
            optimizationLevel
        )
        val size = layoutSize
        // The placement block runs after measure returns, so performLayout only sees placeables
        // that performMeasure has already stored.
        return measureScope.layout(size.width, size.height) {
            with(measurer) { performLayout(measurables, placeables) }
        }
    }
}
