/*
 * Constraint block that places an element below the subtitle, with its end linked to the parent's
 * end; fillToConstraints sizes its width from those constraints rather than from its content.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SettingsPreferencesItem1151(
  val subtitle: ConstrainedLayoutReference,
): Function1<ConstrainScope, Unit> {
  override operator fun invoke(constrainScope: ConstrainScope) {
    constrainScope.end.linkTo(constrainScope.parent.end)
    constrainScope.top.linkTo(subtitle.bottom)
    constrainScope.width = Dimension.fillToConstraints
  }
}
