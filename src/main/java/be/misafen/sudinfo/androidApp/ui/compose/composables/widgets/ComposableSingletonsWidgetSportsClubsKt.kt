/*
 * Holds one shared composable lambda that lays out a button label: localized text with end
 * padding, followed by a right-chevron icon.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim

internal object ComposableSingletonsWidgetSportsClubsKt {
    /**
     * As a RowScope extension, it can only run inside a Row-like scope, which places the text and
     * icon side by side.
     */
    val `lambda-1`: @Composable RowScope.() -> Unit = @Composable {
        // The end padding keeps the label apart from the chevron.
        Text(text = stringResource(R.string.favorite_club_widget_text_button), modifier = Modifier.padding(end = dim.dimen_5), style = appTypo.sportClubWidgetBtn)
        Icon(painter = painterResource(R.drawable.ic_chevron_right), contentDescription = stringResource(R.string.btn_icon_desc))
    }
}
