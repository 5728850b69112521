/*
 * Semantics block that, when invoked, assigns the stored Measurer2 as the receiver's
 * designInfoProvider, exposing that measurer through the node's semantics.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

private class DesignInfoSemantics13(private val measurer: Measurer2) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
