package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

private suspend fun directionAnimationLoop(
    channel: Channel<ConstraintSet>,
    direction: MutableIntState,
    progress: Animatable<Float, AnimationVector1D>,
    animateChangesSpec: AnimationSpec<Float>,
    finishedAnimationListener: (() -> Unit)?,
    startConstraint: MutableState<ConstraintSet>,
    endConstraint: MutableState<ConstraintSet>,
) {
    for (constraint in channel) {
        // If another set is already queued, jump straight to it so only the newest one is animated
        // and the older ones are skipped.
        val newConstraint = channel.tryReceive().getOrNull() ?: constraint
        if (newConstraint == if (direction.intValue == 1) startConstraint.value else endConstraint.value) {
            // The received ConstraintSet is already displayed or animated
            continue
        }
        if (direction.intValue == 1) {
            // forward: update end constraint and animate up to 1f
            endConstraint.value = newConstraint
        } else {
            // reverse: update start constraint and animate down to 0f
            startConstraint.value = newConstraint
        }
        // Suspends until the animation finishes. Direction 1 animates progress to 1f and 0
        // animates it to 0f. Sets sent in the meantime wait in the channel.
        progress.animateTo(direction.intValue.toFloat(), animateChangesSpec)
        // Invert the animation direction
        direction.intValue = if (direction.intValue == 1) 0 else 1
        // Called only after a transition actually ran, not for skipped duplicates.
        finishedAnimationListener?.invoke()
    }
}
