/*
 * Semantics block that sets the node's designInfoProvider property to the given Measurer2,
 * exposing that measurer on the semantics node.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

private class EmbedArticleDesignInfo
constructor(private val measurer: Measurer2) : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(p: SemanticsPropertyReceiver) {
        p.designInfoProvider = measurer
    }
}
