/*
 * Turns a channel and one fixed ConstraintSet into a no-argument callback that offers that set to
 * the channel.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSender(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet
) : () -> Unit {

    override fun invoke() {
        // trySend does not suspend, and its result is ignored.
        channel.trySend(element = constraintSet)
    }
}
