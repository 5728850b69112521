/*
 * Anchors a ConstraintLayout child's end edge to its parent's end and centres it vertically in the
 * parent.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object EndFillConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            end.linkTo(parent.end)

            centerVerticallyTo(parent)

            // The width follows the constraints, not the content.
            width = Dimension.fillToConstraints
        }
    }
}
