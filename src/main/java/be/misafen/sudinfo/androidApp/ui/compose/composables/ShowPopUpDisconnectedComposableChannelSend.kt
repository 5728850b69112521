/*
 * Turns a fixed ConstraintSet into a no-argument callback that queues it on a channel.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.constraintlayout.compose.ConstraintSet

import kotlinx.coroutines.channels.Channel

class ShowPopUpDisconnectedComposableChannelSend(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet,
) : () -> Unit {
    override fun invoke() {
        // Returns at once; if the channel refuses the set, it is dropped.
        channel.trySend(constraintSet)
    }
}
