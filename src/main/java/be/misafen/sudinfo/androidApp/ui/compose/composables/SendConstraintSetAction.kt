/*
 * Callable that offers its one constraint set to a channel with trySend, which never suspends; the
 * send's result is not checked.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.constraintlayout.compose.ConstraintSet

import kotlinx.coroutines.channels.Channel

private class SendConstraintSetAction(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet,
) : () -> Unit {
    override fun invoke() {
       channel.trySend(constraintSet)
    }
}
