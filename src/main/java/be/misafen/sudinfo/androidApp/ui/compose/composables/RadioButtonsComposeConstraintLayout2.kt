/*
 * Consumes constraint sets from a channel and animates between them using two alternating slots,
 * constraintSetA and constraintSetB. constraintSetDirection says which slot holds the current set.
 * Each new set is written into the other slot, and progress animates toward that slot. Then the
 * direction flips and the optional listener runs.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

private suspend fun radioButtonsComposeConstraintLayout2(
    channel: Channel<ConstraintSet>,
    constraintSetDirection: MutableIntState,
    progress: Animatable<Float, AnimationVector1D>,
    animateChangesSpec: AnimationSpec<Float>,
    finishedAnimationListener: (() -> Unit)?,
    constraintSetA: MutableState<ConstraintSet>,
    constraintSetB: MutableState<ConstraintSet>,
) {
    for (value in channel) {
        var newValue = value
        // Pulls at most one more pending value, so a newer queued set replaces this one; any
        // further sets are handled in later iterations.
        val latest = channel.tryReceive().getOrNull()
        if (latest != null) {
            newValue = latest
        }
        run {
            val curA: ConstraintSet = constraintSetA.value
            val curB: ConstraintSet = constraintSetB.value
            val oldVal = if (constraintSetDirection.intValue == 1) curA else curB
            if (newValue != oldVal) {
                if (constraintSetDirection.intValue == 1) {
                    constraintSetB.value = newValue
                } else {
                    constraintSetA.value = newValue
                }
                // Direction 1 writes B and animates to 1f, while direction 0 writes A and animates
                // to 0f. animateTo suspends, so the flip below waits until the animation ends.
                val targetValue = constraintSetDirection.intValue.toFloat()
                progress.animateTo(targetValue, animateChangesSpec)
                constraintSetDirection.intValue = if (constraintSetDirection.intValue == 1) 0 else 1
                finishedAnimationListener?.invoke()
            }
        }
    }
}
