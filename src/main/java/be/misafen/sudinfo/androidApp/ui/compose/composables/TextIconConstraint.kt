/*
 * Places a child directly below the text reference, spanning from the parent's start to the icon's
 * start, with its width filling that span.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TextIconConstraint(
    private val text: ConstrainedLayoutReference,
    private val iconRight: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            top.linkTo(text.bottom)

            start.linkTo(parent.start)
            // Ending at the icon's start keeps the child from overlapping the icon horizontally.
            end.linkTo(iconRight.start)

            width = Dimension.fillToConstraints
        }
    }
}
