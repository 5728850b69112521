/*
 * Renders the legal-information settings page as a full-screen white column of fixed-height menu
 * rows. Each row forwards its tap to one of the caller-supplied callbacks, so all navigation
 * decisions stay outside this composable. The caller's popup content is composed first. A header
 * row with a left chevron acts as the back button, and the dev-mode row appears only when
 * showDevMode is true. The app version text sits at the bottom and reports taps through
 * onVersionClick.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.composables.NavigationMenuItem
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim

@Composable
fun LegalInformationScreen(
    showDevMode: Boolean,
    popupForScreenShot: @Composable () -> Unit,
    onConsentClick: () -> Unit,
    toLegalNotice: () -> Unit,
    toCGV: () -> Unit,
    toCGU: () -> Unit,
    toCookiePolicy: () -> Unit,
    toDataPolicy: () -> Unit,
    toLogin: () -> Unit,
    toDevMode: () -> Unit,
    onVersionClick: () -> Unit,
    appVersion: String,
    onBack: () -> Unit
) {
    // The popup is emitted as a sibling of the Column in the same parent layout, not inside it,
    // and is invoked again on every recomposition of this screen.
    popupForScreenShot()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white))
    ) {

        // The header row uses zero padding, an uppercased title and no divider. The plain rows
        // below instead take NavigationMenuItem's defaults for padding, icon and divider. A tap
        // anywhere on the header calls onBack.
        NavigationMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { onBack() },
            padding = dim.dimen_0,
            title = stringResource(R.string.settingsInformation_navBar).uppercase(),
            isHeader = true,
            titleStyle = appTypo.customiseItemTitleStyle,
            icon = painterResource(id = R.drawable.ic_chevron_left),
            iconOnLeft = true,
            showDivider = false
        )

        NavigationMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { onConsentClick() },
            title = stringResource(R.string.settingsInformation_menu_consents),
        )

        NavigationMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { toLegalNotice() },
            title = stringResource(R.string.settingsInformation_menu_legalMentions),
        )

        NavigationMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { toCGV() },
            title = stringResource(R.string.settingsInformation_menu_cgv),
        )

        NavigationMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { toCGU() },
            title = stringResource(R.string.settingsInformation_menu_cgu),
        )

        NavigationMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { toCookiePolicy() },
            title = stringResource(R.string.settingsInformation_menu_cookiesPolicy),
        )

        NavigationMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { toDataPolicy() },
            title = stringResource(R.string.settingsInformation_menu_dataPolicy),
        )

        // This row only calls toLogin; the composable does no other work when it is tapped.
        NavigationMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { toLogin() },
            title = stringResource(R.string.settingsInformation_disconnect),
        )
        // showDevMode is read during composition, so changing it in the caller's state adds or
        // removes this last menu row on the next recomposition without moving the rows above it.
        if (showDevMode) {
            NavigationMenuItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dim.dimen_54)
                    .clickable { toDevMode() },
                title = stringResource(R.string.settingsInformation_dev_mode),
            )
        }

        // Modifier order sets the layout: the outer top padding of dimen_50 leaves a gap, height
        // dimen_54 sizes the remaining box, and the inner padding of dimen_5 insets the content.
        // Because clickable is appended after these, the tappable area excludes both the top gap
        // and the 5-unit inset.
        val modifier = Modifier
            .padding(top = dim.dimen_50)
            .height(dim.dimen_54)
            .fillMaxWidth()
            .padding(all = dim.dimen_5)

        // remember keeps one MutableInteractionSource across recompositions instead of creating a
        // new one on each pass.
        val interactionSource = remember { MutableInteractionSource() }

        // Version label is clickable without a visual ripple
        Text(
            text = appVersion,
            modifier = modifier.clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // Each tap calls onVersionClick once; any counting or gating of taps is left to
                // the caller.
                onVersionClick()
            },
            textAlign = TextAlign.Center,
            style = appTypo.legalInfoVersionStyle
        )
    }
}
