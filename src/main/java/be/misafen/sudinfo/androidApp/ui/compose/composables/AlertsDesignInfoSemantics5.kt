/*
 * Exposes a layout's Measurer2 to tooling by storing it as the design-info provider in the
 * semantics tree.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

internal class AlertsDesignInfoSemantics5(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Used as a semantics block; each call sets the property to the same stored measurer.
     */
    override operator fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
