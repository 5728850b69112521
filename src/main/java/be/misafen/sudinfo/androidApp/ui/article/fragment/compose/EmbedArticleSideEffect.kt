/*
 * After content is emitted, snapshots the layout scope's container as a RawConstraintSet. The
 * first snapshot seeds both start and end; later snapshots go to the channel.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class EmbedArticleSideEffect
constructor(private val scope: ConstraintLayoutScope, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val channel: Channel<RawConstraintSet>) : Function0<Unit> {

    override fun invoke() {
        val s: RawConstraintSet
        s = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend never suspends; if the channel cannot take the set right now, that set is
            // not delivered.
            channel.trySend(s)
        } else {
            start.value = s
            end.value = start.value
        }
    }

}
