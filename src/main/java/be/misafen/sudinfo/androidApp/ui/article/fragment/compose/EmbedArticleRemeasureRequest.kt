/*
 * Requests a new measure by flipping a boolean state, which changes its value on every call
 * whatever it held, and flags the inline constraint set as dirty.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class EmbedArticleRemeasureRequest
constructor(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) : Function0<Unit> {

    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value

// Mark the constraint set as known dirty
        constraintSet.knownDirty = true
    }

}
