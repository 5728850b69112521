/*
 * A semantics callback that stores the given Measurer2 as the node's designInfoProvider property
 * each time semantics are built.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoProviderSetter(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.designInfoProvider = measurer
    }
}
