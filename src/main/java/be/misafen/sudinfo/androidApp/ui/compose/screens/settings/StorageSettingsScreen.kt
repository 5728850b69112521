/*
 * Draws the storage settings page as a full-screen white column: a back row, a bold uppercase
 * heading, a tappable newspaper-cleaning row, a divider and a hint. The screen holds no state of
 * its own. It hands taps to the caller's onBack and onDeleteNewspapers callbacks. It calls
 * popupForScreenShot before building the column.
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.composables.NavigationMenuItem
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim

@Composable
fun StorageSettingsScreen(
    popupForScreenShot: @Composable () -> Unit,
    onBack: () -> Unit,
    onDeleteNewspapers: () -> Unit
) {
    // This runs outside the Column, so whatever the lambda emits is a sibling of the column and
    // not one of its children.
    popupForScreenShot()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white)),
        Arrangement.Top,
        Alignment.Start
    ) {
        // The clickable modifier covers the whole 54-high row, so a tap anywhere on it calls
        // onBack, not only a tap on the left chevron.
        NavigationMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable {
                    onBack()
                },
            dim.dimen_0,
            title = stringResource(id = R.string.settingsCustomizeStorage_navBar).uppercase(),
            true,
            titleStyle = appTypo.customiseItemTitleStyle,
            icon = painterResource(id = R.drawable.ic_chevron_left),
            iconOnLeft = true,
            showDivider = false
        )

        Text(
            text = stringResource(id = R.string.settingsCustomizeStorage_title_cleaning).uppercase(),
            modifier = Modifier.padding(start = dim.dimen_46, top = dim.dimen_30),
            style = appTypo.settingsStorageTitleStyle,
            fontWeight = FontWeight.Bold
        )

        // height(dim_54) is set before fillMaxSize, so the row spans the full width but stays 54
        // high. wrapContentHeight then centres the text vertically in that slot. clickable comes
        // after the padding, so the start inset is outside the tap area.
        Text(
            text = stringResource(id = R.string.settingsCustomizeStorage_category_cleanNewspapers),
            modifier = Modifier
                .padding(start = dim.dimen_23)
                .height(dim.dimen_54)
                .fillMaxSize()
                .wrapContentHeight()
                .clickable {
                    onDeleteNewspapers()
                },
            style = appTypo.settingsCleanNewspapersTitleStyle
        )

        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = dim.dimen_23),
            thickness = dim.thickness05,
            color = colorResource(id = R.color.settings_separator)
        )

        // fillMaxSize lets this last child take the rest of the column's height below the divider.
        Text(
            text = stringResource(id = R.string.settingsCustomizeStorage_hint_clear),
            modifier = Modifier
                .padding(start = dim.dimen_23, top = dim.dimen_5)
                .fillMaxSize(),
            style = appTypo.settingsHintStyle
        )
    }
}
