/*
 * Feeds constraint sets from a channel into a two-state layout animation that alternates between a
 * start slot and an end slot. direction says which way progress moves next: at 1, a new set
 * replaces the end slot and progress animates to 1; at 0, it replaces the start slot and progress
 * goes back to 0. After each animation, direction flips and the optional listener runs.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet

import kotlinx.coroutines.channels.Channel

private suspend fun observeConstraintChanges(
    channel: Channel<ConstraintSet>,
    direction: MutableIntState,
    progress: Animatable<Float, AnimationVector1D>,
    animateChangesSpec: AnimationSpec<Float>,
    finishedAnimationListener: (() -> Unit)?,
    startConstraint: MutableState<ConstraintSet>,
    endConstraint: MutableState<ConstraintSet>,
) {
    for (constraintSet in channel) {
        // Jump to the most recent pending constraint set, if one is already queued
        val latestConstraintSet = channel.tryReceive().getOrNull() ?: constraintSet
        // Skips a set equal to the one currently shown, which is the start slot when heading to 1
        // and the end slot when heading to 0, so no empty animation runs.
        if (latestConstraintSet == if (direction.intValue == 1) startConstraint.value else endConstraint.value) {
            continue
        }
        if (direction.intValue == 1) {
            endConstraint.value = latestConstraintSet
        } else {
            startConstraint.value = latestConstraintSet
        }

        // Suspends until the animation ends, so the loop reads no more sets meanwhile and later
        // sends wait in the channel.
        progress.animateTo(direction.intValue.toFloat(), animateChangesSpec)

        // Flipping after the animation means the slot just animated to becomes the resting side,
        // and the other slot gets the next set.
        direction.intValue = if (direction.intValue == 1) 0 else 1

        finishedAnimationListener?.invoke()
    }
}
