package be.misafen.sudinfo.androidApp.ui.compose.composables.widgets

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class PlaylistVideoCardPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout places each measurable using its Placeable from placeableMap within the
        // given scope.
        measurer.performLayout(scope, measurables, placeableMap)
    }
}
