/*
 * Wraps a Measurer2 as a semantics block that assigns it to the designInfoProvider property of
 * whichever semantics receiver it is invoked on.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintLayoutDesignInfo(private val measurer: Measurer2) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(designInfoProvider: SemanticsPropertyReceiver) {
        designInfoProvider.designInfoProvider = measurer
    }
}
