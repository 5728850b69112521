/*
 * Places children that have already been measured. Invoking it with a placement scope passes the
 * measurables and their placeables to the measurer's performLayout.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Measure and Placement
 *
 * @param measurer Measurer2
 * @param measurables List<Measurable>
 * @param placeableMap Map<Measurable, Placeable>
 */
internal class MeasureLayoutPlacement(private val measurer: Measurer2, private val measurables:
List<Measurable>, private val placeableMap: MutableMap<Measurable, Placeable>) {
    operator fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            // performLayout is called as an extension on the given PlacementScope, reached through
            // with(measurer).
            scope.performLayout(
                    (measurables),
                    (placeableMap))
        }
    }
}
