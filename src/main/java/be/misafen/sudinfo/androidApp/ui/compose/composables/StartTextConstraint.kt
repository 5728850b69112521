/*
 * Anchors the child's start edge to the parent and centres it vertically; when itemTextCentered is
 * true, it is also centred horizontally.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.constraintlayout.compose.ConstrainScope

class StartTextConstraint(
    private val itemTextCentered: Boolean,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            start.linkTo(parent.start)

            if (itemTextCentered) {
                centerHorizontallyTo(parent)
            }

            centerVerticallyTo(parent)
        }
    }
}
