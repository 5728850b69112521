/*
 * Drains a channel of constraint sets and animates a shared progress value between a start slot
 * and an end slot. At direction 1 the layout rests on the start slot at progress 0, so the new set
 * goes into the end slot and progress animates to 1. At direction 0 this is mirrored.
 */
package com.misafen.android.sdk.sdkauthentication.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Animates towards each constraint set received on the channel, jumping to the
 * latest pending one and flipping the direction after every animation.
 */
private suspend fun animateConstraintSets(
    channel: Channel<ConstraintSet>,
    direction: MutableIntState,
    progress: Animatable<Float, AnimationVector1D>,
    animateChangesSpec: AnimationSpec<Float>,
    finishedAnimationListener: (() -> Unit)?,
    startConstraint: MutableState<ConstraintSet>,
    endConstraint: MutableState<ConstraintSet>,
) {
    for (newConstraintSet in channel) {
        // If another set is already queued, it is used instead of the one just received.
        val resolvedConstraintSet = channel.tryReceive().getOrNull() ?: newConstraintSet
        val currentConstraintSet = if (direction.intValue == 1) startConstraint.value else endConstraint.value

        // A set equal to the one the layout rests on is skipped, and the direction stays the same.
        if (resolvedConstraintSet != currentConstraintSet) {
            if (direction.intValue == 1) {
                endConstraint.value = resolvedConstraintSet
            } else {
                startConstraint.value = resolvedConstraintSet
            }

            progress.animateTo(direction.intValue.toFloat(), animateChangesSpec)
            // animateTo suspends until it finishes, so the flip comes after the target is reached.
            // For example, 1 becomes 0, so the next set fills the start slot.
            direction.intValue = if (direction.intValue == 1) 0 else 1
            finishedAnimationListener?.invoke()
        }
    }
}
