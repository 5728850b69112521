/*
 * Draws the developer-mode settings page as a white, top-aligned column with a back header, two
 * navigation rows and a screenshot switch row. It keeps no state of its own: every tap is
 * forwarded to a caller-supplied callback, and the switch shows whatever screenshotsChecked the
 * caller passes in. The switch therefore changes only when the caller recomposes with a new value.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.composables.NavigationMenuItem
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim

@Composable
fun DevModeScreen(
    screenshotsChecked: Boolean,
    popupForScreenShot: @Composable () -> Unit,
    toIdentifiants: () -> Unit,
    toStage: () -> Unit,
    toggleScreenshots: () -> Unit,
    onBack: () -> Unit
) {
    // Called on every composition before the column, so whatever this lambda emits is composed
    // ahead of the menu rows. Whether anything appears is decided by the caller's lambda.
    popupForScreenShot()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header row sends a tap anywhere on it to onBack. Its title is upper-cased at display
        // time.
        NavigationMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { onBack() },
            padding = dim.dimen_0,
            isHeader = true,
            title = stringResource(id = R.string.settingsDevMode_navBar).uppercase(),
            titleStyle = appTypo.customiseItemTitleStyle,
            icon = painterResource(id = R.drawable.ic_chevron_left),
            iconOnLeft = true,
            showDivider = false,
        )

        // Tapping the whole row calls toIdentifiants.
        NavigationMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { toIdentifiants() },
            title = stringResource(id = R.string.settingsDevMode_menu_ids),
        )

        // Tapping the whole row calls toStage.
        NavigationMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { toStage() },
            title = stringResource(id = R.string.settingsDevMode_menu_stage),
        )

        // The row's own click handler is empty, so only the switch calls toggleScreenshots. The
        // end padding is applied before fillMaxWidth, which insets the row from the right edge.
        NavigationMenuItem(
            modifier = Modifier
                .padding(end = dim.dimen_23)
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { },
            title = stringResource(id = R.string.settingsDevMode_menu_screenshots),
            titleStyle = appTypo.customiseItemTextStyle,
            showSwitchRight = true,
            padding = dim.dimen_23,
            isHeader = true,
            isRightSwitchChecked = screenshotsChecked,
            onRightSwitchClick = { toggleScreenshots() }
        )
    }
}
