/*
 * Forces the measure policy to measure again and marks the constraint set dirty.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class PasswordRetrievalRemeasure(
    private val remeasureRequester: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping the flag (for example, false to true) always changes its value, so the read in
        // the measure policy notices it.
        val oldV = remeasureRequester.value
        remeasureRequester.value = !oldV
        // Flags the constraint set for re-evaluation on the next measurement.
        constraintSet.knownDirty = true
    }
}
