/*
 * Two settings rows drawn with ConstraintLayout. NavigationMenuItem's flags choose which of a
 * leading icon, trailing chevron, trailing switch, subtitle and bottom divider appear.
 * PreferencesItem stacks a title, a hint and a tappable value from top to bottom. Neither keeps
 * state of its own: the switch shows the caller's checked value and only reports taps, and clicks
 * go to the caller's callbacks.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.blue
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyD8
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyDA

/**
 * A row of the settings screens. By default: [title] centred vertically, [padding] from the start,
 * and [icon] (a chevron) at the end in the chevron colour. The screen headers put the icon (a back
 * chevron) before the title instead ([iconOnLeft]); the switch rows show a switch at the end
 * ([showSwitchRight]), which reports each change through [onRightSwitchClick]. A [withSubtitle]
 * text goes under the title. The caller's modifier carries the size and the click.
 *
 * @param isHeader the title is centred vertically in the row; a row with a subtitle keeps it at
 * the top.
 * @param showDivider a thin line closes the row at its bottom.
 */
@Composable
fun NavigationMenuItem(
    modifier: Modifier = Modifier,
    padding: Dp = dim.dimen_23,
    title: String,
    isHeader: Boolean = true,
    titleStyle: TextStyle = appTypo.customiseItemTextStyle,
    icon: Painter = painterResource(id = R.drawable.ic_chevron_right),
    iconOnLeft: Boolean = false,
    showDivider: Boolean = false,
    showSwitchRight: Boolean = false,
    isRightSwitchChecked: Boolean = false,
    onRightSwitchClick: () -> Unit = {},
    withSubtitle: String = "",
) {
    // The title is centred only for a header with no subtitle. For example, isHeader = true with
    // withSubtitle = "Alerts" gives false, so the title is pinned to the top with 15 dp of
    // padding. A blank subtitle such as " " counts as none, matching the isNotBlank test further
    // down.
    val centered = isHeader && withSubtitle.isBlank()
    val subtitleEndMargin = dim.dimen_23
    ConstraintLayout(modifier = modifier) {
        // All refs are made up front, even when their element is not drawn; an unused ref
        // constrains nothing.
        val (buttonImage, buttonChevron, buttonText, buttonSubtext, buttonSwitch) = createRefs()
        val divider = createRef()
        if (iconOnLeft) {
            Image(
                painter = icon,
                contentDescription = "",
                modifier = Modifier
                    .padding(start = dim.dimen_23)
                    .constrainAs(buttonImage) {
                        start.linkTo(parent.start)
                        centerVerticallyTo(parent)
                    },
            )
        }
        Text(
            text = title,
            style = titleStyle,
            modifier = Modifier
                .padding(start = padding, top = if (centered) dim.dimen_0 else dim.dimen_15)
                .constrainAs(buttonText) {
                    // With a leading icon the title starts at the icon's end, so padding is the
                    // gap between them; otherwise padding is the inset from the row's start.
                    if (iconOnLeft) start.linkTo(buttonImage.end) else start.linkTo(parent.start)
                    // linkTo(top, bottom) centres the title between the row's edges, and its top
                    // padding is then 0 instead of 15 dp.
                    if (centered) linkTo(parent.top, parent.bottom) else top.linkTo(parent.top)
                },
        )
        // The trailing chevron: only without a leading icon and without a switch.
        if (!iconOnLeft && !showSwitchRight) {
            // Only this trailing chevron is tinted; the leading icon keeps the painter's own
            // colours.
            Image(
                painter = icon,
                contentDescription = "",
                colorFilter = ColorFilter.tint(colorResource(R.color.settings_chevron)),
                modifier = Modifier
                    .padding(end = dim.dimen_23)
                    .constrainAs(buttonChevron) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    },
            )
        }
        if (showSwitchRight) {
            // The switch is controlled: it shows isRightSwitchChecked and only forwards the tap,
            // dropping the new Boolean, so it flips only when the caller changes that value.
            // remember keyed on onRightSwitchClick keeps the same lambda until the callback
            // changes.
            Switch(
                checked = isRightSwitchChecked,
                onCheckedChange = remember(onRightSwitchClick) { { _: Boolean -> onRightSwitchClick() } },
                colors = SwitchDefaults.colors(checkedThumbColor = blue, uncheckedThumbColor = greyD8),
                modifier = Modifier.constrainAs(buttonSwitch) {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                },
            )
        }
        if (withSubtitle.isNotBlank()) {
            // The subtitle is aligned with the title's start and has the same start padding, so
            // both texts line up. fillToConstraints sizes its width to the space left before the
            // 23 dp end margin, so long text wraps there.
            Text(
                text = withSubtitle,
                style = appTypo.customiseItemSubtitleStyle,
                modifier = Modifier
                    .padding(start = padding, top = dim.dimen_15, bottom = dim.dimen_25)
                    .constrainAs(buttonSubtext) {
                        start.linkTo(buttonText.start)
                        top.linkTo(buttonText.bottom)
                        end.linkTo(parent.end, margin = subtitleEndMargin)
                        width = Dimension.fillToConstraints
                    },
            )
        }
        if (showDivider) {
            // Pinned to the row's bottom and linked to both sides, so it runs under every other
            // element.
            HorizontalDivider(
                thickness = dim.thickness05,
                color = greyDA,
                modifier = Modifier.constrainAs(divider) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            )
        }
    }
}

/**
 * A preference of the "my preferences" screen: its [title], a [hint] under it, then the current
 * value ([subtitle]) with a chevron; tapping the value runs [onClick].
 */
@Composable
fun PreferencesItem(
    modifier: Modifier = Modifier,
    title: String,
    hint: String,
    subtitle: String,
    onClick: () -> Unit,
) {
    // The three texts stack: each constraint object passed to constrainAs gets the ref of the text
    // above it (none for the title), and the chevron sits below the hint like the value line.
    ConstraintLayout(modifier = modifier) {
        val (titleLayout, subtitleLayout, contentLayout, chevronLayout) = createRefs()
        Text(
            modifier = Modifier
                .padding(start = dim.dimen_23, top = dim.dimen_28)
                .height(dim.dimen_30)
                .constrainAs(titleLayout, SettingsPreferencesItem1111),
            text = title,
            style = appTypo.customiseItemTitleStyle,
        )
        // The hint gets a fixed 227 by 40 dp box whatever its length, so the value line below it
        // starts at the same place in every row.
        Text(
            modifier = Modifier
                .padding(start = dim.dimen_23, bottom = dim.dimen_6)
                .width(dim.dimen_227)
                .height(dim.dimen_40)
                .constrainAs(subtitleLayout, SettingsPreferencesItem1122(titleLayout)),
            text = hint,
            style = appTypo.customiseItemSubtitleStyle,
        )
        // Only the value line takes taps, across the full width. remember keyed on onClick reuses
        // the click handler until the callback changes.
        Text(
            modifier = Modifier
                .padding(start = dim.dimen_23, top = dim.dimen_20)
                .height(dim.dimen_28)
                .fillMaxWidth()
                .constrainAs(contentLayout, SettingsPreferencesItem1131(subtitleLayout))
                .clickable(onClick = remember(onClick) { SettingsPreferencesItem1141(onClick) }),
            text = subtitle,
            style = appTypo.customiseItemTextStyle,
        )
        // Its 20 dp top padding matches the value line's, so the chevron lines up with it; the
        // chevron itself is not clickable.
        Image(
            modifier = Modifier
                .padding(end = dim.dimen_23, top = dim.dimen_20)
                .constrainAs(chevronLayout) {
                    end.linkTo(parent.end)
                    top.linkTo(subtitleLayout.bottom)
                },
            contentDescription = "",
            colorFilter = ColorFilter.tint(colorResource(id = R.color.settings_chevron)),
            painter = painterResource(id = R.drawable.ic_chevron_right),
        )
    }
}
