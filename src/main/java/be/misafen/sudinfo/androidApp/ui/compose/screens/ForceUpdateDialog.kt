/*
 * Renders an update prompt from a VersionValidation as a white card on a dark overlay, holding a
 * logo, the title, the message and one button. The text shown comes entirely from the passed data.
 * The button's click opens the store listing through IntentUtils.goToMarket, using the Context
 * captured during composition.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import be.misafen.sdk.validation.data.model.VersionValidation
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.composables.BlueButton
import be.misafen.sudinfo.androidApp.ui.compose.composables.DarkScreenOverlay
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.robotoFonts
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.textDimen
import be.misafen.sudinfo.androidApp.utils.IntentUtils

@Composable
fun ForceUpdateDialog(data: VersionValidation) {
    // LocalContext can only be read inside a composable, so it is captured here for the click
    // lambda below to use.
    val context = LocalContext.current
    DarkScreenOverlay {
        // Modifier order matters: the first padding sits outside the white background, insetting
        // the card from the screen edges, while the second padding lies inside the white area.
        Column(
            modifier = Modifier
                .padding(horizontal = dim.dimen_30)
                .background(Color.White)
                .padding(dim.dimen_20),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                modifier = Modifier
                    .padding(vertical = dim.dimen_10)
                    .height(dim.dimen_40),
                painter = painterResource(id = R.drawable.logo_onboarding),
                contentDescription = "logo"
            )
            // Title text is centered and bold, with a line height of 30 against a font size of 22,
            // which spaces wrapped lines.
            Text(text = data.title, modifier = Modifier.padding(start = dim.dimen_30, top = dim.dimen_20, end = dim.dimen_30), style = TextStyle(fontSize = textDimen.fs_22, fontWeight = FontWeight.Bold, fontFamily = robotoFonts, textAlign = TextAlign.Center, lineHeight = textDimen.fs_30))
            Text(data.message, modifier = Modifier.padding(dim.dimen_16), style = TextStyle(fontSize = textDimen.fs_16, fontWeight = FontWeight.Normal, fontFamily = robotoFonts, textAlign = TextAlign.Center, lineHeight = textDimen.fs_23))
            // The label is upper-cased when rendered, so the case of the incoming button text does
            // not matter; Kotlin's uppercase() is locale-invariant.
            BlueButton(text = data.buttonText.uppercase()) {
                IntentUtils.goToMarket(context)
            }
        }
    }
}
