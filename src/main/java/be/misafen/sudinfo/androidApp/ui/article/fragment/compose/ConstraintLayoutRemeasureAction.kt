package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Action that toggles the remeasure requester state to force a new measure pass of the
 * [androidx.constraintlayout.compose.ConstraintLayout] and marks its constraint set as dirty.
 */
internal class ConstraintLayoutRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping the value, rather than setting it to true, makes every call a real state change
        // that reaches the measure policy reading it.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
