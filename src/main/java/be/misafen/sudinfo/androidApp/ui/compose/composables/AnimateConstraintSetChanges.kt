package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * Direction 1 means the start set is showing (progress 0), so the target goes into end and
 * progress animates 0→1. Direction then becomes 0, and the next target goes into start with
 * progress 1→0.
 */
suspend fun animateConstraintSetChanges(
    channel: Channel<ConstraintSet>,
    direction: MutableIntState,
    progress: Animatable<Float, AnimationVector1D>,
    animateChangesSpec: AnimationSpec<Float>,
    finishedAnimationListener: (() -> Unit)?,
    startConstraint: MutableState<ConstraintSet>,
    endConstraint: MutableState<ConstraintSet>,
) {
    for (constraintSet in channel) {
        var newConstraintSet: ConstraintSet? = constraintSet
        // Take a target queued up in the meantime, if there is one.
        val newTarget = channel.tryReceive().getOrNull()
        if (newTarget != null) {
            newConstraintSet = newTarget
        }

        // If the target is the constraint currently shown, there is nothing to do here.
        val target = newConstraintSet!!
        if (target == if (direction.intValue == 1) startConstraint.value else endConstraint.value) {
            continue
        }

        // Set the target on the side the animation moves to
        if (direction.intValue == 1) {
            endConstraint.value = target
        } else {
            startConstraint.value = target
        }
        // Suspends until the animation finishes; further targets wait in the channel meanwhile.
        progress.animateTo(direction.intValue.toFloat(), animateChangesSpec)

        // Toggle the direction of the animation
        direction.intValue = if (direction.intValue == 1) 0 else 1

        finishedAnimationListener?.invoke()
    }
}
