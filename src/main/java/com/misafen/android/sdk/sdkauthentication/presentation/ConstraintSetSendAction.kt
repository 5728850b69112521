package com.misafen.android.sdk.sdkauthentication.presentation

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

/** Action that queues a constraint set for ConstraintLayout animation. */
private class ConstraintSetSendAction(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet,
) : () -> Unit {
    override fun invoke() {
        // trySend never suspends; its result is ignored, so a full or closed channel drops the
        // set.
        channel.trySend(constraintSet)
    }
}
