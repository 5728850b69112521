/*
 * Callable that offers its stored ConstraintSet to the channel through trySend, which returns at
 * once instead of suspending, even if the set is not accepted.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

private class SendConstraintSet(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet
) : () -> Unit {
    override fun invoke() {
        channel.trySend(constraintSet)
    }
}
