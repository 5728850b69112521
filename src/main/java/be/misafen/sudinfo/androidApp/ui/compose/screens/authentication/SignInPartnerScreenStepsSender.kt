/*
 * Callback that queues one constraint set into the channel the steps loop reads. trySend does not
 * suspend, and its result is ignored.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

class SignInPartnerScreenStepsSender(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet
) : () -> Unit {
    override fun invoke() {
        channel.trySend(constraintSet)
    }
}
