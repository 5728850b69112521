/*
 * Runs the placement pass of a constraint layout: within the measurer's scope, it passes the
 * measurables and placeableMap to performLayout on the given placement scope.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class SettingsNavigationMenuItemLambda10ConstraintLayout21(
  public val measurer: Measurer2,
  public val measurables: List<Measurable>,
  public val placeableMap: MutableMap<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {
  public override fun invoke(scope: Placeable.PlacementScope): Unit {
    with(measurer) { scope.performLayout(measurables, placeableMap) }
  }
}
