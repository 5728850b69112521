/*
 * Snapshots the layout scope's constraints on each call; the first snapshot seeds both states, and
 * later ones go to the channel.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SendConstraintSet(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // The first set becomes both start and end; later sets go through the channel.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            // End receives the same instance as start.
            end.value = start.value
        } else {
            // trySend never suspends, and its failure result is ignored, so a set the channel
            // cannot accept is lost.
            channel.trySend(constraintSet)
        }
    }
}
