/*
 * Sets the designInfoProvider semantics property of a node to the given Measurer2.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintLayoutDesignInfo5(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit
{
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Every invocation overwrites the property with the same measurer held by this object.
        receiver.designInfoProvider = measurer
    }
}
