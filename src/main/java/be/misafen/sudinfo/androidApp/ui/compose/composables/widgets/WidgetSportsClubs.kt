/*
 * Draws a white, rounded, slightly raised card that holds a row with a resource-string text and a
 * green button. The caller's onClick runs when the button is pressed, so the response stays
 * outside this composable. All sizes, colours and text styles come from the shared theme values.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.greenSI

@Composable
fun WidgetSportsClubs(
    onClick: () -> Unit
) {
    // Padding is applied before fillMaxWidth, so the card spans the available width minus the
    // horizontal margin.
    Card(
        modifier = Modifier
            .padding(horizontal = dim.dimen_16, vertical = dim.dimen_8)
            .fillMaxWidth(),
        shape = RoundedCornerShape(dim.dimen_12),
        colors = CardDefaults.cardColors(
            containerColor = Color.White,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = dim.dimen_2,
        )
    ) {
        // SpaceEvenly shares leftover width around the text and button, and CenterVertically keeps
        // them lined up when the text wraps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dim.dimen_16),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The end padding keeps a gap before the button even when the text fills the row and
            // SpaceEvenly has no spare width.
            Text(
                text = stringResource(id = R.string.favorite_club_widget_text),
                modifier = Modifier.padding(end = dim.dimen_12),
                style = appTypo.sportClubWidgetText
            )

            // The positional buttonColors arguments are container then content colour, which gives
            // a green fill with a white label.
            Button(
                onClick = { onClick() },
                shape = RoundedCornerShape(dim.dimen_20),
                colors = ButtonDefaults.buttonColors(greenSI, Color.White),
                contentPadding = PaddingValues(horizontal = dim.dimen_16)
            ) {
                Text(
                    text = stringResource(id = R.string.menu_title_club),
                    style = appTypo.sportClubWidgetBtn
                )
            }
        }
    }
}
