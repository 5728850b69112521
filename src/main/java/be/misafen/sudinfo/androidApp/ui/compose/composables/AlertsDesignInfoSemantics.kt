/*
 * When invoked as a semantics block, it sets the node's design info provider to the given
 * Measurer2, so tooling that reads semantics can query constraint layout details.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

internal class AlertsDesignInfoSemantics(val measurer: Measurer2) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(
        receiver: SemanticsPropertyReceiver
    ) {
        receiver.designInfoProvider = measurer
    }
}
