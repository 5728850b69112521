/*
 * Runs the loop that turns requested constraint sets into animated transitions between two layout
 * states, suspending until the channel yields the next request. Each accepted set is written to
 * the end that progress is heading for, progress animates there, and direction flips, so the start
 * and end sets take turns as the target.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

suspend fun animateConstraintSets(
    channel: Channel<ConstraintSet>,
    direction: MutableIntState,
    progress: Animatable<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>,
    onAnimationFinished: Function0<Unit>?,
    startConstraintSet: MutableState<ConstraintSet>,
    endConstraintSet: MutableState<ConstraintSet>,
) {
    for (nextConstraintSet in channel) {
        var finalNextConstraintSet = nextConstraintSet
        // Skip ahead to the most recently queued set, if any
        val newNextConstraintSet = channel.tryReceive().getOrNull()
        if (newNextConstraintSet != null) {
            finalNextConstraintSet = newNextConstraintSet
        }
        // direction holds the next progress target: with 1, progress rests at 0 showing the start
        // set, so a request equal to that start set is ignored.
        if (finalNextConstraintSet != (if (direction.value == 1) startConstraintSet.value else endConstraintSet.value)) {
            if (direction.value == 1) endConstraintSet.value = finalNextConstraintSet else startConstraintSet.value =
                finalNextConstraintSet
            progress.animateTo(direction.value.toFloat(), animationSpec)
            direction.value = if (direction.value == 1) 0 else 1
            onAnimationFinished?.invoke()
        }
    }
}
