/*
 * Defines the Roboto font family from bundled resources and a reusable centered text style built
 * on it and on the shared Grey_66 color.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.themes

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.misafen.android.sdk.sdkauthentification.R

/**
 * Maps each weight to its own bundled font file, so Normal, Medium or Bold text uses the matching
 * file rather than a synthesized weight.
 */
val robotoFontFamily = FontFamily(
    Font(R.font.roboto_regular, weight = FontWeight.Normal),
    Font(R.font.roboto_medium, weight = FontWeight.Medium),
    Font(R.font.roboto_bold, weight = FontWeight.Bold)
)

val misafenConnectTextStyle = TextStyle(
    color = Grey_66,
    fontSize = 12.sp,
    lineHeight = 17.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = robotoFontFamily,
    textAlign = TextAlign.Center
)
