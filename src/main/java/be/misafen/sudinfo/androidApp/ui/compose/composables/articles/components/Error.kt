/*
 * Shows a fixed French notice with an info icon, telling the reader that the device cannot display
 * the whole article. It takes no parameters, so the text, icon and styling are the same wherever
 * it appears.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.getArticleDetailErrorText

@Composable
fun ArticleDetailError() {
    // Modifier order matters here. The outer padding spaces the box from its surroundings, the
    // border and white background are drawn around the remaining area, and the inner dimen_2
    // padding keeps the icon and text just off the border. Top alignment keeps the icon level with
    // the first line when the text wraps.
    Row(
        modifier = Modifier
            .padding(horizontal = getDimensions().dimen_25, vertical = getDimensions().dimen_30)
            .fillMaxWidth()
            .border(width = getDimensions().dimen_1, color = Color.Black)
            .background(color = Color.White)
            .padding(getDimensions().dimen_2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The content description is what accessibility services read for the icon, and the end
        // padding separates the icon from the text.
        Icon(
            painter = painterResource(id = R.drawable.outline_info_24),
            contentDescription = "Erreur",
            modifier = Modifier.padding(end = getDimensions().dimen_10)
        )
        Text(
            text = "Votre appareil ne permet pas l'affichage complet de cet article. Nos équipes travaillent à l'amélioration de votre expérience.",
            modifier = Modifier,
            style = getArticleDetailErrorText(),
            textAlign = TextAlign.Start
        )
    }
}
