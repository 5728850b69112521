/*
 * Same behaviour as DesignInfoSemantics13: invoking it on a semantics receiver sets
 * designInfoProvider to the held Measurer2 and does nothing else.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

private class DesignInfoSemantics15(private val measurer: Measurer2) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
