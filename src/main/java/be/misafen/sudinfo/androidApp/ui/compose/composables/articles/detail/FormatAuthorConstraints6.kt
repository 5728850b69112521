/*
 * Builds the constraints for the author/date text, placing it under the quality element when that
 * flag is set, or else under the prefix, and dimen_10 past the separator's end.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import kotlin.jvm.internal.Ref

/**
 * Only top and start are linked, so the text keeps its own size rather than stretching.
 */
internal fun createAuthorDateConstraints(
    hasQuality: Ref.BooleanRef,
    qualityComposable: ConstrainedLayoutReference,
    prefixComposable: ConstrainedLayoutReference,
    separatorComposable: ConstrainedLayoutReference
): ConstrainScope.() -> Unit = {
    val constraint1 = if (hasQuality.element) qualityComposable else prefixComposable
    top.linkTo(constraint1.bottom)
    start.linkTo(separatorComposable.end, dimensions.dimen_10)
}
