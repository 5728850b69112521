package be.misafen.sudinfo.androidApp.ui.compose.composables.widgets

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

private suspend fun animateConstraintSets(
    channel: Channel<ConstraintSet>,
    direction: MutableIntState,
    progress: Animatable<Float, AnimationVector1D>,
    animateChangesSpec: AnimationSpec<Float>,
    finishedAnimationListener: (() -> Unit)?,
    startConstraint: MutableState<ConstraintSet>,
    endConstraint: MutableState<ConstraintSet>,
) {
    // Loops until the channel is closed; animateTo suspends, so sets sent meanwhile wait in the
    // channel.
    for (constraintSet in channel) {
        // conflate the channel: if a more recent constraint set is already waiting, use it instead
        val set = channel.tryReceive().getOrNull() ?: constraintSet
        // Skip a set equal to the one on screen: with direction 1 progress rests at 0 on the start
        // set, with direction 0 it rests at 1 on the end set.
        if (set != if (direction.intValue == 1) startConstraint.value else endConstraint.value) {
            // target end if direction == 1 else target start
            if (direction.intValue == 1) endConstraint.value = set else startConstraint.value =
                set
            // animate the progress towards the new target
            progress.animateTo(direction.intValue.toFloat(), animateChangesSpec)
            // toggle direction
            direction.intValue = if (direction.intValue == 1) 0 else 1
            // Called only after a change has finished animating, never for a skipped duplicate.
            finishedAnimationListener?.invoke()
        }
    }
}
