/*
 * Callback that offers a fixed constraint set to a channel with trySend, so it never suspends and
 * ignores a failed send.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

private class SendConstraintSetAction(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet
) : () -> Unit {
    override fun invoke() {
        channel.trySend(constraintSet)
    }
}
