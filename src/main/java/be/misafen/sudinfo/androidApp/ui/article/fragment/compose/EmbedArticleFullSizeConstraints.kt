/*
 * Links the top, start, end and bottom of a child to the same edges of its parent; the gradient
 * spacer uses it.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.constraintlayout.compose.ConstrainScope

internal val EmbedArticleFullSizeConstraints = { constraintSetScope: ConstrainScope ->
    with(constraintSetScope) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
    }
}
