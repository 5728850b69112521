/*
 * Publishes a Measurer2 as the design-info provider in a node's semantics, using a function object
 * applied to a SemanticsPropertyReceiver.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

private class DesignInfoSemantics(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
