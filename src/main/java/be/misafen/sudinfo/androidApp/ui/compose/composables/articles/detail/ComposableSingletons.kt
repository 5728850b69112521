/*
 * Provides two ready-made composable lambdas held as fields of one object. The first draws
 * nothing. The second lays out a paywall notice in a centered column: a title, a thick yellow
 * divider, then centered body text. Both strings come from resources.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.yellowSI
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.textDimen

/**
 * The fields are built once, when the object is first used, so every caller that reads a lambda
 * gets the same instance.
 */
internal object ComposableSingletons {

    // Empty composable content
    val lambda1: @Composable () -> Unit = {}

    // Paywall card content: title, divider and explanatory text
    val lambda2: @Composable (ColumnScope.() -> Unit) = {
        Column(
            modifier = Modifier.padding(vertical = dim.dimen_16),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title text comes from string resources, so it follows the device locale.
            PaywallTitle(stringResource(R.string.articleDetailPaywall_title))

            // The horizontal padding insets the divider from the column edges, and the vertical
            // padding spaces it from the title and the body text.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = dim.dimen_16, vertical = dim.dimen_10),
                thickness = dim.dimen_5,
                color = yellowSI
            )
            // TextAlign.Center centers the lines inside the text block, while the column's
            // alignment only centers the block itself.
            Text(
                text = stringResource(R.string.articleDetailPaywall_text),
                fontSize = textDimen.fs_13,
                textAlign = TextAlign.Center,
                lineHeight = textDimen.fs_20
            )
        }
    }
}
