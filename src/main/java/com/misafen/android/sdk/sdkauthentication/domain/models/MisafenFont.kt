/*
 * Pairs two Compose font families, one for main text and one for the navigation bar.
 */
package com.misafen.android.sdk.sdkauthentication.domain.models

import androidx.compose.ui.text.font.FontFamily

data class MisafenFont(
    val primaryFont: FontFamily,
    val navBarFont: FontFamily,
)
