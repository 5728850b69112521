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
import java.util.LinkedHashMap

/**
 * [MeasurePolicy] that measures the [androidx.constraintlayout.compose.ConstraintLayout] content with
 * [Measurer2]. It reads the remeasure requester state so that toggling it triggers a new measure pass.
 */
internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // The same map is handed to performMeasure and performLayout, so layout places exactly the
        // placeables that this measure pass stored.
        val placeables = LinkedHashMap<Measurable, Placeable>()

        // Reading the content tracker ties this measure pass to content changes
        contentTracker.value

        // The size and each child's placeable come from solving the constraint set against the
        // incoming constraints and layout direction.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel
        )

        // Reading the requester state lets a toggle of it force a remeasure
        remeasureRequesterState.value

        return layout(layoutSize.width, layoutSize.height) {
            // performLayout is a member of the measurer, so it is called inside a with block
            // within the placement scope.
            with(measurer) { performLayout(measurables, placeables) }
        }
    }
}
