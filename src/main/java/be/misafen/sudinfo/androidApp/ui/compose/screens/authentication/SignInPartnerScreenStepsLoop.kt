/*
 * Reads constraint sets from a channel and animates between them by filling one of two slots,
 * start or end, with each new set. direction tells which slot is next. At 1 the end slot gets the
 * new set and progress animates to 1. At 0 the start slot gets it and progress animates back to 0.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.onSuccess

class SignInPartnerScreenStepsLoop(
    private val channel: Channel<ConstraintSet>,
    private val direction: MutableIntState,
    private val progress: Animatable<Float, AnimationVector1D>,
    private val animateChangesSpec: AnimationSpec<Float>,
    private val finishedAnimationListener: (() -> Unit)?,
    private val startConstraint: MutableState<ConstraintSet>,
    private val endConstraint: MutableState<ConstraintSet>
) {
    suspend operator fun invoke() {
        for (constraintSet in channel) {
            var newConstraint = constraintSet
            // Skip to the most recent pending constraint set, if any
            channel.tryReceive().onSuccess {
                newConstraint = it
            }
            // When direction is 1 the start set is on screen, and at 0 the end set is. A new set
            // equal to the one on screen is skipped with no animation.
            if (newConstraint == if (direction.intValue == 1) startConstraint.value else endConstraint.value) {
                continue
            }
            if (direction.intValue == 1) {
                endConstraint.value = newConstraint
            } else {
                startConstraint.value = newConstraint
            }
            progress.animateTo(direction.intValue.toFloat(), animateChangesSpec)
            // Example: with direction 1, progress animates from 0 to 1 to show the end set.
            // Direction then becomes 0, so the next set replaces start.
            direction.intValue = if (direction.intValue == 1) 0 else 1
            finishedAnimationListener?.invoke()
        }
    }
}
