/*
 * Anchors a ConstraintLayout child to the parent's bottom edge and links its start and end to the
 * parent's, centering it horizontally.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.constraintlayout.compose.ConstrainScope

internal class ConstrainToParentBottom : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
