/*
 * Constrains a child to its parent's horizontal center, with its bottom edge on the parent's
 * bottom.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.constraintlayout.compose.ConstrainScope

internal val EmbedArticleCenterConstraints = { constraintSetScope: ConstrainScope ->
    with(constraintSetScope) {
        centerHorizontallyTo(parent)
        bottom.linkTo(parent.bottom)
    }
}
