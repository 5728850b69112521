/*
 * Takes constraint sets from a channel and animates a shared progress value toward whichever of
 * two set states was just replaced. It then flips the shared direction so the next set goes to the
 * other side. Sets sent while animateTo suspends wait in the channel.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

private suspend fun animateConstraintChanges(
    channel: Channel<ConstraintSet>,
    direction: MutableIntState,
    progress: Animatable<Float, AnimationVector1D>,
    animateChangesSpec: AnimationSpec<Float>,
    finishedAnimationListener: (() -> Unit)?,
    startConstraint: MutableState<ConstraintSet>,
    endConstraint: MutableState<ConstraintSet>
) {
    for (newSet in channel) {
        // Spool to last item on channel
        val set = channel.tryReceive().getOrNull() ?: newSet
        // With direction 1, progress rests at 0 on the start set, so a set equal to it needs no
        // animation and is skipped.
        if (set != if (direction.intValue == 1) {
                startConstraint.value
            } else {
                endConstraint.value
            }) {
            if (direction.intValue == 1) {
                endConstraint.value = set
            } else {
                startConstraint.value = set
            }
            progress.animateTo(direction.intValue.toFloat(), animateChangesSpec)
            // After reaching 1 the end set is showing, so direction becomes 0 and the next set
            // replaces the start set.
            direction.intValue = if (direction.intValue == 1) {
                0
            } else {
                1
            }

            finishedAnimationListener?.invoke()
        }
    }
}
