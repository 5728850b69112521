/*
 * Placement block that has the measurer lay out the measurables from the shared placeable map. It
 * expects that map already filled by a prior performMeasure call.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class EmbedArticleMeasureLayoutBlock
constructor(private val measurer: Measurer2, private val measurables: List<Measurable>, private val placeableMap: MutableMap<Measurable, Placeable>) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(placeable: Placeable.PlacementScope) {
        with(measurer) { placeable.performLayout(measurables, placeableMap) }
    }

}
