/*
 * Builds the constraints for the author row's vertical divider. Its top sits under the quality
 * element when the flag is set and under the prefix otherwise. It starts after the meta block or
 * the parent start, and stretches down to the parent bottom.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import kotlin.jvm.internal.Ref

/**
 * The flags are read from the Refs only when the returned lambda runs, not when it is built.
 * fillToConstraints works because both top and bottom are linked.
 */
internal fun createVerticalDividerConstraints(
    hasQuality: Ref.BooleanRef,
    qualityComposable: ConstrainedLayoutReference,
    prefixComposable: ConstrainedLayoutReference,
    hasMeta: Ref.BooleanRef,
    metaComposable: ConstrainedLayoutReference
): ConstrainScope.() -> Unit = {
    val conTop = if (hasQuality.element) qualityComposable else prefixComposable
    top.linkTo(conTop.bottom, dimensions.dimen_3)
    // Sits after the meta block when there is one, otherwise at the parent's start
    val conStart = if (hasMeta.element) metaComposable.end else parent.start
    start.linkTo(conStart, dimensions.dimen_10)
    bottom.linkTo(parent.bottom, dimensions.dimen_3)
    height = Dimension.fillToConstraints
}
