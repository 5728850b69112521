/*
 * Constraint block that places an element directly below the subtitle reference, with its start
 * aligned to the parent's start edge.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SettingsPreferencesItem1131(
  val subtitle: ConstrainedLayoutReference,
): Function1<ConstrainScope, Unit> {
  override operator fun invoke(constrainScope: ConstrainScope) {
    constrainScope.start.linkTo(constrainScope.parent.start)
    constrainScope.top.linkTo(subtitle.bottom)
  }
}
