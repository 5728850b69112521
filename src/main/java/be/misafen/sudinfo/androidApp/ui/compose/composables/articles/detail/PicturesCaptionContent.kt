/*
 * Produces the content lambda for a caption block: a small triangle icon at the top start, the
 * caption text beside it and a full-width divider below both. Each run resets the scope,
 * re-creates references and constraints, then snapshots the scope's container object into a
 * RawConstraintSet after composition. The first snapshot seeds both start and end states, and
 * later ones are passed to whoever reads the channel.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDim
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey8D
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyDA
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.robotoFonts
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.textDimen
import kotlinx.coroutines.channels.Channel

/**
 * detail is the only input that changes what is drawn; the other parameters carry layout state
 * shared with the caller.
 */
private fun picturesCaptionContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    startState: MutableState<RawConstraintSet?>,
    endState: MutableState<RawConstraintSet?>,
    detail: String
): @Composable () -> Unit = {
    // Track when the composable content is actually composed
    contentTracker.value = Unit

    if (compositionSource.value == CompositionSource.Unknown) {
        // Only an Unknown source is promoted to Content; any other value already set is kept.
        compositionSource.value = CompositionSource.Content
    }
    scope.reset()
    val conScope = scope
    with(conScope) {
        // References come from the scope just reset, so each composition declares its constraints
        // afresh.
        val (imageTriangle, textDetail, divider) = createRefs()
        Image(
            painter = painterResource(R.drawable.small_triangle),
            contentDescription = stringResource(R.string.pic_desc_icon_desc),
            modifier = Modifier.size(getDim().dimen_8).constrainAs(imageTriangle) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }
        )

        Text(
            text = detail,
            modifier = Modifier.constrainAs(textDetail) {
                top.linkTo(parent.top)
                // Sharing the parent top with the icon aligns both on the same top edge, with
                // dimen_6 between them.
                start.linkTo(imageTriangle.end, dimensions.dimen_6)
            },
            fontSize = textDimen.fs_10,
            fontFamily = robotoFonts, color = grey8D
        )
        HorizontalDivider(
            modifier = Modifier.constrainAs(
                divider
            ) {
                // The divider sits dimen_15 below the text; with start and end both on the parent,
                // fillToConstraints makes it span the full width.
                top.linkTo(textDetail.bottom, dimensions.dimen_15)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }, thickness = getDim().thickness1, color = greyDA
        )
    }

    // Composition complete: apply best available ConstraintSet
    SideEffect {
        // SideEffect runs after each successful composition, so the set reflects the constraints
        // declared just above.
        val set = RawConstraintSet(conScope.containerObject.clone())
        // Both states must be non-null to send; if either is null, both are overwritten instead.
        if (startState.value != null && endState.value != null) {
            // Both constraint sets are already known; send the new one
            channel.trySend(set)
        } else {
            startState.value = set // No constraint set yet, use the current one for both
            // Both states then hold the same set until a later composition sends a new one.
            endState.value = startState.value
        }
    }
}
