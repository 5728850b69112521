/*
 * Positions a ConstraintLayout child directly below the title reference, with its start and end
 * linked to the parent's start and end so it centers horizontally.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBelowTitle(private val title: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(title.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
