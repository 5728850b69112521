/*
 * Placement step for the byline layout: when invoked with a placement scope, it hands the
 * measurables and the shared placeable map to the measurer, which performs the layout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class FormatAuthorPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(it: Placeable.PlacementScope) {
        with(measurer) { it.performLayout(measurables, placeableMap) }
    }
}
