/*
 * Measures and places constraint-layout children through a Measurer2. Each pass builds a fresh
 * placeable map and has the measurer fill it while it computes the layout size. It then places the
 * children from that same map, so measuring must come before placing. Two state reads tie the pass
 * to content recompositions and to remeasure requests.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

private class EmbedArticleMeasurePolicy(private val contentTracker: MutableState<Unit>,
                                        private val measurer: Measurer2, private val constraintSet: ConstraintSetForInlineDsl,
                                        private val optimizationLevel: Int, private val remeasureRequesterState: MutableState<Boolean>) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // A new map on each pass, so placeables from an earlier measure are never reused.
        val placeableMap: MutableMap<Measurable, Placeable> = mutableMapOf()
// Read so that recompositions of content trigger a new measure.
        contentTracker.value

        // Fills placeableMap at the given optimization level and returns the width and height this
        // layout reports.
        val layoutSize = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables,
                placeableMap, optimizationLevel)

// Read so that remeasure requests trigger a new measure.
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) { performLayout(measurables, placeableMap) }
        }
    }
}
