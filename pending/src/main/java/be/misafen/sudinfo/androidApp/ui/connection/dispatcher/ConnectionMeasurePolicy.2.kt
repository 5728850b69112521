/*
 * Measures and places a constraint layout's children through a Measurer2. Measure asks it for the
 * overall size while it fills a fresh map of placeables. The layout block then passes that same
 * map back so each child can be placed. Reading a shared MutableState during measure ties
 * remeasuring to writes of that state.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer2

private class ConnectionMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSet,
    private val optimizationLevel: Int,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val placeables = mutableMapOf<Any, Placeable>()
        // This read is done only for its side effect: a later write to the state makes Compose run
        // measure again.
        contentTracker.value // create a remeasure dependency
        val intSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel
        )
        return layout(
            intSize.width,
            intSize.height,
        ) {
            measurer.performLayout(this, measurables, placeables)
        }
    }
}
