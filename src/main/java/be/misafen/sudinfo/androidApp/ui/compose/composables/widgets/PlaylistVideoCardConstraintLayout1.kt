/*
 * Wraps a channel and a constraint set as a no-argument callback that offers the set to the
 * channel without suspending.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.widgets

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

internal class PlaylistVideoCardConstraintLayout1(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet
) : Function0<Unit> {
    override fun invoke() {
        channel.trySend(constraintSet)
    }
}
