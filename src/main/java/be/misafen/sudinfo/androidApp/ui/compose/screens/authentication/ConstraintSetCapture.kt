/*
 * Snapshots the layout scope's current constraints each time it is invoked; the first snapshot
 * seeds both the start and end states, and later snapshots go to the channel.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Only supports double state (start/end states).
 */
internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())

        // If either state is unset, both receive the same snapshot object; otherwise trySend hands
        // it over without suspending.
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
        } else {
            channel.trySend(rawConstraintSet)
        }
    }
}
