/*
 * Measures and places the form's children through a shared Measurer2. performMeasure fills a
 * placeable map and returns the layout size, and performLayout then places the same children. The
 * policy reads contentTracker and remeasureRequester during measurement, so writes from the
 * content class or from PasswordRetrievalRemeasure cause it to run again.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class PasswordRetrievalMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequester: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Filled by performMeasure and then read by performLayout; both calls must receive the
        // same map and measurables.
        val placeables = mutableMapOf<Measurable, Placeable>()
        // Reading these states makes the measurement observe their changes
        contentTracker.value
        // Uses the layout direction from MeasureScope and the given optimization level to turn the
        // constraint set into child sizes.
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            placeableMap = placeables,
            optimizationLevel = optimizationLevel
        )
        // A read of the flag PasswordRetrievalRemeasure toggles; each toggle invalidates this
        // measurement.
        remeasureRequester.value
        // Placement runs later in the layout phase, using the placeables recorded above.
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) {
                performLayout(measurables, placeables)
            }
        }
    }
}
