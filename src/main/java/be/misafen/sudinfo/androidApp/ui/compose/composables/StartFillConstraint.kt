package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Both horizontal edges are anchored; the width is taken from the constraints, not from the content.
 */
object StartFillConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)

            centerVerticallyTo(parent)

            width = Dimension.fillToConstraints
        }
    }
}
