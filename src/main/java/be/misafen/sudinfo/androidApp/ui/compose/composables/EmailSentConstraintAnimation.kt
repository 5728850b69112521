/*
 * Consumes constraint sets from a channel and animates a two-state transition toward each new one.
 * direction names the next progress target: 1 means start is on screen and the new set goes to
 * end, 0 the reverse. Each animation suspends the loop, so sets sent meanwhile wait in the
 * channel.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet

import kotlinx.coroutines.channels.Channel

private suspend fun animateEmailSentConstraints(
    channel: Channel<ConstraintSet>,
    direction: MutableIntState,
    progress: Animatable<Float, AnimationVector1D>,
    animateChangesSpec: AnimationSpec<Float>,
    finishedAnimationListener: (() -> Unit)?,
    startConstraint: MutableState<ConstraintSet>,
    endConstraint: MutableState<ConstraintSet>,
) {
    for (set0 in channel) {
        var set = set0
        // Skip to the most recent constraint set if more are queued
        val latest = channel.tryReceive().getOrNull()
        if (latest != null) {
            set = latest
        }
        // Compares against the set currently shown, so a repeated set starts no animation; e.g.
        // start=A, direction=1, B arrives: end=B, progress animates to 1, direction becomes 0.
        if (set != if (direction.intValue == 1) startConstraint.value else endConstraint.value) {
            if (direction.intValue == 1) {
                endConstraint.value = set
            } else {
                startConstraint.value = set
            }
            progress.animateTo(direction.intValue.toFloat(), animateChangesSpec)
            // Flipped only after animateTo returns, so the next set goes to the end that is now
            // off screen.
            direction.intValue = if (direction.intValue == 1) 0 else 1
            finishedAnimationListener?.invoke()
        }
    }
}
