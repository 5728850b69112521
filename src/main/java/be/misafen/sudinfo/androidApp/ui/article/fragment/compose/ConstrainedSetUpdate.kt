package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * engine to update constrainedSet
 *
 * @param scope ConstraintLayoutScope
 * @param start MutableState<RawConstraintSet?>
 * @param end MutableState<RawConstraintSet?>
 * @param channel Channel<RawConstraintSet>
 */
internal class ConstrainedSetUpdate(
        private val scope: ConstraintLayoutScope,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
        private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    /**
     * Runs after each composition. The first call seeds both states. Later calls go to the
     * channel, and a set that trySend cannot deliver is dropped.
     */
    override operator fun invoke() {
        // Wraps a clone of the container rather than the scope's own object, which the next
        // composition resets.
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // the channel is used only once both start and end constraint sets are known
        if (start.value == null || end.value == null) {
            // Start and end hold the same set at first, so nothing differs between them until a
            // later set arrives.
            start.value = rawConstraintSet
            end.value = start.value
        } else channel.trySend(rawConstraintSet)
    }
}
