/*
 * Publishes a Measurer2 as the design info provider of any semantics receiver this function is
 * applied to.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

internal class PasswordRetrievalDesignInfo(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Overwrites any provider already set on the receiver.
        receiver.designInfoProvider = measurer
    }
}
