/*
 * Lays out the four children of a settings row inside a ConstraintLayout scope: a title, a
 * fixed-width subtitle, a clickable line of text and a tinted chevron image, each bound to its own
 * constraint reference. The layout state is shared with the caller through the tracker, the
 * composition source, the start and end states and the channel. After each successful composition,
 * a remembered SendConstraintSet object runs as a side effect with the scope, the start and end
 * states and the channel.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDim
import kotlinx.coroutines.channels.Channel

@Composable
internal fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    composition: Ref<CompositionSource?>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    itemTitle: String,
    itemTitleTextStyle: TextStyle,
    itemSubtitle: String,
    itemSubtitleTextStyle: TextStyle,
    itemTextClickCallback: () -> Unit,
    itemText: String,
    itemTextStyle: TextStyle
) {
    // This write happens on every composition of this content, so the caller's tracker state is
    // touched whenever the row recomposes.
    contentTracker.value = Unit
    // Only an Unknown source is replaced, so a source that was already set is left as it is.
    if (composition.value == CompositionSource.Unknown) {
        composition.value = CompositionSource.Content
    }
    // Clearing the scope first makes createRefs return the same references on each recomposition
    // instead of adding new ones.
    scope.reset()
    val constrainedLayoutReferences = scope.createRefs()
    // Destructuring takes the first four references in order, and that order decides which child
    // below is bound to which reference.
    val (titleLayout, subtitleLayout, contentLayout, chevronLayout) = constrainedLayoutReferences
    with(scope) {
        Text(
            modifier = Modifier
                .padding(
                    start = getDim().dimen_23,
                    top = getDim().dimen_28
                )
                .height(getDim().dimen_30)
                .constrainAs(
                    titleLayout,
                    remember { SettingsPreferencesItem1111 }
                ),
            text = itemTitle,
            style = itemTitleTextStyle
        )
        // The subtitle's constrain block is remembered with titleLayout as its key, so it is
        // rebuilt only when that reference changes.
        Text(
            modifier = Modifier
                .padding(start = getDim().dimen_23, bottom = getDim().dimen_6)
                .width(getDim().dimen_227)
                .height(getDim().dimen_40)
                .constrainAs(
                    subtitleLayout,
                    remember(titleLayout) { SettingsPreferencesItem1122(titleLayout) }
                ),
            text = itemSubtitle,
            style = itemSubtitleTextStyle
        )
        // The click wrapper is remembered per itemTextClickCallback, so a different callback
        // builds a new handler and an unchanged one keeps the old instance.
        Text(
            modifier = Modifier
                .padding(start = getDim().dimen_23, top = getDim().dimen_20)
                .height(getDim().dimen_28)
                .fillMaxWidth()
                .constrainAs(
                    contentLayout,
                    remember(subtitleLayout) { SettingsPreferencesItem1131(subtitleLayout) }
                )
                .clickable(
                    onClick = remember(itemTextClickCallback) { SettingsPreferencesItem1141(itemTextClickCallback) }
                ),
            text = itemText,
            style = itemTextStyle
        )
        // The chevron is constrained against subtitleLayout, the same reference the clickable text
        // uses.
        Image(
            modifier = Modifier
                .padding(end = getDim().dimen_23, top = getDim().dimen_20)
                .constrainAs(
                    chevronLayout,
                    remember(subtitleLayout) { SettingsPreferencesItem1151(subtitleLayout) }
                ),
            contentDescription = "",
            colorFilter = ColorFilter.tint(colorResource(id = R.color.settings_chevron)),
            painter = painterResource(id = R.drawable.ic_chevron_right)
        )
    }
    // The sender is remembered with only scope and channel as keys, so the start and end states it
    // was built with stay in use until one of those keys changes.
    SideEffect(
        remember(scope, channel) {
            SendConstraintSet(
                scope,
                start,
                end,
                channel
            )
        }
    )
}
