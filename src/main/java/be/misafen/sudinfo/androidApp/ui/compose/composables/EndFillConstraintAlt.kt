/*
 * Applies the same rules as EndFillConstraint: end edge to the parent's end, vertical centring,
 * and a width taken from the constraints.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object EndFillConstraintAlt : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            end.linkTo(parent.end)

            centerVerticallyTo(parent)

            width = Dimension.fillToConstraints
        }
    }
}
