/*
 * Anchors a ConstraintLayout child to the parent's top edge, with start and end linked to the
 * parent's so it centers horizontally.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.constraintlayout.compose.ConstrainScope

internal class ConstrainToParentTop : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
