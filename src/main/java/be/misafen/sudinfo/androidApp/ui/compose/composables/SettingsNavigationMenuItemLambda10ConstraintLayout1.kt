/*
 * Draws one settings row in a ConstraintLayout: an optional left icon, the main label, then either
 * a tinted trailing image or a switch, and an optional subtext under the label. Each run writes
 * contentTracker, resets the shared scope and rebuilds its references and constraints. After the
 * composition commits, the scope's container is cloned: the first snapshot fills both start and
 * end, and later ones go to the channel for whoever reads it.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.blue
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyD8
import kotlinx.coroutines.channels.Channel

/**
 * start and end stay null until the first SideEffect fills them, and the channel receives every
 * set after that; checkedSwitchDelegate holds the switch's checked value and is shared with
 * whoever built this object.
 */
internal class SettingsNavigationMenuItemLambda10ConstraintLayout1(
  public val contentTracker: MutableState<Unit>,
  public val compositionSource: Ref<CompositionSource>,
  public val scope: ConstraintLayoutScope,
  public val channel: Channel<RawConstraintSet>,
  public val start: MutableState<RawConstraintSet?>,
  public val end: MutableState<RawConstraintSet?>,
  public val iconOnLeft: Boolean,
  public val itemIcon: Painter,
  public val itemTextPadding: Dp,
  public val itemTextCentered: Boolean,
  public val itemText: String,
  public val itemTextStyle: TextStyle,
  public val switchButton: Boolean,
  public val switchChangeCallback: () -> Unit,
  public val itemSubtext: String,
  public val checkedSwitchDelegate: MutableState<Boolean>,
) : @Composable () -> Unit {
  @Composable
  public override fun invoke(): Unit {
    contentTracker.value = (Unit)
    // Only the first run moves the source from Unknown to Content; any other value is kept as it
    // is.
    if (compositionSource.value === CompositionSource.Unknown) compositionSource.value =
        (CompositionSource.Content)
    // Clears the state left in the scope by the previous run before the references are created
    // again.
    scope.reset()
    with(scope) {
      // All five references are created on every run, even when the flags leave some of them
      // unused.
      val (buttonImage, buttonChevron, buttonText, buttonSubtext, buttonSwitch) = scope.createRefs()
      if (iconOnLeft) {
        Image(
          painter = itemIcon,
          contentDescription = "",
          modifier = Modifier.padding(start = dim.dimen_23).constrainAs(
            buttonImage) {
              start.linkTo(parent.start)
              centerVerticallyTo(parent)
            })
      }
      Text(
        text = itemText,
        style = itemTextStyle,
        modifier = Modifier.padding(start = itemTextPadding).constrainAs(buttonText) {
              start.linkTo(parent.start)
              // With itemTextCentered, linking both top and bottom centres the label vertically in
              // the parent; otherwise it is pinned to the parent's top.
              if (itemTextCentered) linkTo(parent.top, parent.bottom) else top.linkTo(parent.top)
            },
      )
      // The trailing image appears only when the icon is not on the left and there is no switch,
      // so a right-icon row with a switch shows no image.
      if (!iconOnLeft && !switchButton) {
        Image(
          painter = itemIcon,
          contentDescription = "",
          colorFilter = ColorFilter.tint(colorResource(be.misafen.sudinfo.R.color.settings_chevron)),
          modifier = Modifier.padding(end = dim.dimen_23).constrainAs(buttonChevron) {
                end.linkTo(parent.end)
                centerVerticallyTo(parent)
              },
        )
      }
      if (switchButton) {
        Switch(
          checked = checkedSwitchDelegate.value,
          onCheckedChange = {
            checkedSwitchDelegate.value = it
            switchChangeCallback()
          },
          colors = SwitchDefaults.colors(checkedThumbColor = blue, uncheckedThumbColor = greyD8),
          modifier = Modifier.constrainAs(buttonSwitch) {
                end.linkTo(parent.end)
                centerVerticallyTo(parent)
              },
        )
      }
      // Blank or whitespace-only subtexts are skipped entirely.
      if (itemSubtext.isNotBlank()) {
        Text(
          text = itemSubtext,
          style = appTypo.customiseItemSubtitleStyle,
          modifier = Modifier.padding(start = itemTextPadding, top = dim.dimen_15, bottom =
              dim.dimen_25).constrainAs(buttonSubtext) {
                start.linkTo(buttonText.start)
                top.linkTo(buttonText.bottom)
                end.linkTo(buttonChevron.start)
              },
        )
      }
    }
    // The first composition seeds the start/end sets; later ones send the new set through the channel.
    SideEffect {
      // Cloning keeps the snapshot unchanged when the next run resets and rebuilds the scope.
      val constraintSet = scope.containerObject.clone()
      if (start.value != null && end.value != null) {
        // trySend does not suspend, and its result is not checked, so a set the channel refuses is
        // dropped.
        channel.trySend(RawConstraintSet(constraintSet))
      } else {
        start.value = RawConstraintSet(
          constraintSet)
        // end shares start's instance, so both hold the same set after the first run.
        end.value = start.value
      }
    }
  }
}
