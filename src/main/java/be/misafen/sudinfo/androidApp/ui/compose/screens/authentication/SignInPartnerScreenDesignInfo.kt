/*
 * Semantics block that stores the given ConstraintLayout measurer in the designInfoProvider
 * property, so design tooling can read layout details through the node's semantics.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

internal class SignInPartnerScreenDesignInfo(private val measurer: Measurer2) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
