/*
 * Draws the support settings menu as a full-screen column: a header row that calls onBack, then
 * feedback, contact, FAQ and disconnect rows. The screen keeps no state of its own. Each row only
 * forwards its click to the lambda the caller supplied, so navigation and disconnect behaviour
 * live with the caller. popupForScreenShot is composed before the column, alongside the menu
 * rather than inside it.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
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
fun SupportScreen(popupForScreenShot: @Composable () -> Unit,
                  onFeedbackClick: () -> Unit,
                  toContactDetails: () -> Unit,
                  toFAQ: () -> Unit,
                  disconnect: () -> Unit,
                  onBack: () -> Unit) {
    // Invoked first, in the same parent scope as the Column, so whatever the lambda emits sits
    // next to the menu rather than inside it.
    popupForScreenShot()

    // The Column fills the screen on a white background and stacks the rows from the top,
    // left-aligned, in the order they are written below.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header row acting as the back navigation
        NavigationMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { onBack() },
            padding = dim.dimen_0,
            title = stringResource(R.string.settingsSupport_navBar).uppercase(),
            isHeader = true,
            titleStyle = appTypo.customiseItemTitleStyle,
            icon = painterResource(R.drawable.ic_chevron_left),
            iconOnLeft = true,
            showDivider = false
        )

        // This row uses wrapContentHeight instead of the fixed dim.dimen_54 height of the other
        // rows, so it can grow to fit the extra subtitle line.
        NavigationMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable { onFeedbackClick() },
            title = stringResource(R.string.settingsSupport_menu_feedback),
            withSubtitle = stringResource(R.string.settingsSupport_subtitle_feedback)
        )

        // This row leaves padding and the divider at NavigationMenuItem's defaults, whereas the
        // header sets padding to zero and hides the divider.
        NavigationMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { toContactDetails() },
            title = stringResource(R.string.settingsSupport_menu_contact),
        )

        NavigationMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { toFAQ() },
            title = stringResource(R.string.settingsSupport_menu_faq)
        )

        // A tap calls disconnect directly; this screen shows no confirmation step before it.
        NavigationMenuItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(dim.dimen_54)
                .clickable { disconnect() },
            title = stringResource(R.string.settingsSupport_menu_disconnect)
        )
    }
}
