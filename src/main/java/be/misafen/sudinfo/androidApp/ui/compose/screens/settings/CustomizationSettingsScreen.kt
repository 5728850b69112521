/*
 * Draws the customization settings menu as a full-screen white column: a back header followed by
 * four navigation rows. Each row calls one of the caller's lambdas when tapped. The screen keeps
 * no state of its own, so all navigation is left to the caller.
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

import java.util.Locale

@Composable
fun CustomizationSettingsScreen(
    popupForScreenShot: @Composable () -> Unit,
    onBack: () -> Unit,
    navigateToFavorites: () -> Unit,
    navigateToNotifications: () -> Unit,
    navigateToPreferences: () -> Unit,
    navigateToStorage: () -> Unit
) {
    // The popup composable is called before the Column, so anything it emits is placed ahead of
    // the menu in this composition.
    popupForScreenShot.invoke()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header row: uppercasing with Locale.ROOT keeps the title's casing the same whatever the
        // device language is. Tapping anywhere in the 54-unit row calls onBack.
        NavigationMenuItem(
            Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { onBack.invoke() },
            padding = dim.dimen_0,
            title = stringResource(id = R.string.settingsCustomize_navBar).uppercase(Locale.ROOT),
            titleStyle = appTypo.customiseItemTitleStyle,
            iconOnLeft = true,
            icon = painterResource(id = R.drawable.ic_chevron_left),
            showDivider = true
        )

        // Padding comes before height in the modifier chain, so the row takes 28 + 54 = 82 units
        // of vertical space. Only the 54-unit inner part is clickable, because clickable is
        // applied after height. Only this first entry gets the gap under the header.
        NavigationMenuItem(
            Modifier
                .padding(top = dim.dimen_28)
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { navigateToFavorites.invoke() },
            title = stringResource(id = R.string.settingsCustomize_menu_favorites)
        )

        // The remaining rows use the same 54-unit height without extra padding and keep
        // NavigationMenuItem's defaults for every parameter except title.
        NavigationMenuItem(
            Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { navigateToNotifications.invoke() },
            title = stringResource(id = R.string.settingsCustomize_menu_notifications)
        )

        NavigationMenuItem(
            Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { navigateToPreferences.invoke() },
            title = stringResource(id = R.string.settingsCustomize_menu_myPreferences)
        )

        NavigationMenuItem(
            Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { navigateToStorage.invoke() },
            title = stringResource(id = R.string.settingsCustomize_menu_storage)
        )
    }
}
