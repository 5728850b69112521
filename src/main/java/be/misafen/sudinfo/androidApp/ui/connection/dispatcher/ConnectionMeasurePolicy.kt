/*
 * Measures and places children through a Measurer2 according to one fixed ConstraintSet.
 * performMeasure fills a placeable map and returns the layout size, and performLayout then places
 * those same placeables.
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
    private val optimizationLevel: Int
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A new map is made for each pass. performMeasure fills it, and performLayout in the
        // placement block reads it, so both calls must receive this same instance.
        val placeables = mutableMapOf<Measurable, Placeable>()
        contentTracker.value // subscribe to contentTracker changes
        val layoutSize = measurer.performMeasure(
            constraints, layoutDirection, constraintSet,
            measurables, placeables,
            optimizationLevel
        )
        // The reported size comes straight from the measurer's result, so the constraint set alone
        // decides the layout's width and height.
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) { performLayout(measurables, placeables) }
        }
    }
}
