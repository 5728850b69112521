package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Constraints of the settings item laid out by ConstraintLayoutContent: the title at the top, the
// subtitle under it, then the clickable text row with the chevron at its end.

object TitleConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}

class SubtitleConstraint(private val title: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            top.linkTo(title.bottom)
            start.linkTo(parent.start)
        }
    }
}

class TextRowConstraint(private val subtitle: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            top.linkTo(subtitle.bottom)
            start.linkTo(parent.start)
        }
    }
}

class ChevronConstraint(private val subtitle: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            top.linkTo(subtitle.bottom)
            end.linkTo(parent.end)
        }
    }
}

/** Click on the text row: runs the item's callback. */
class TextClickAction(private val itemTextClickCallback: () -> Unit) : () -> Unit {
    override fun invoke() {
        itemTextClickCallback()
    }
}
