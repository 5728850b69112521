package be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

import be.misafen.sudinfo.androidApp.ui.compose.theme.black_semi_transparent
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey36
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey8D
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey93
import be.misafen.sudinfo.androidApp.ui.compose.utils.isLargeScreen

val lostConnectionText: TextStyle = TextStyle(
    color = Color.White,
    fontSize = textDimen.fs_20,
    letterSpacing = textDimen.letter_spacing5,
    textAlign = TextAlign.Center,
    lineHeight = textDimen.fs_24,
)

/**
 * No fontWeight is set, so the Normal (roboto_regular) face is used.
 */
val misafenConnectStyle: TextStyle = TextStyle(
    color = black_semi_transparent,
    fontSize = textDimen.fs_12,
    fontFamily = robotoFonts,
)

val slidingMenuItemText: TextStyle = TextStyle(
    color = Color.Black,
    fontSize = textDimen.fs_12,
    fontWeight = FontWeight.Medium,
    fontFamily = monumentExtendedFonts,
)

/**
 * monumentExtendedBook registers only a Normal face, so the hint renders in the book file whatever
 * weight is asked.
 */
val slidingMenuSearchHint: TextStyle = TextStyle(
    color = grey8D,
    fontSize = textDimen.fs_12,
    fontFamily = monumentExtendedBook,
)

val articleDetailErrorText: TextStyle = TextStyle(
    color = Color.Black,
    fontSize = textDimen.fs_15,
    fontWeight = FontWeight.Medium,
    fontFamily = robotoFonts,
)

/**
 * No fontFamily is set, so the default family applies unless a merged style supplies one.
 */
val subscriptionTermsTextStyle: TextStyle = TextStyle(
    color = grey36,
    fontSize = textDimen.fs_12,
    textDecoration = TextDecoration.Underline,
)

val facetChoiceTitleTextStyle: TextStyle = TextStyle(
    color = Color.Black,
    fontSize = textDimen.fs_16,
    fontWeight = FontWeight.Medium,
    fontFamily = monumentExtendedFonts,
    textAlign = TextAlign.Center,
    lineHeight = textDimen.fs_26,
)

/**
 * FontWeight.Black selects the monumentextended_black file from monumentExtendedFonts.
 */
val facetChoiceCellNameTextStyle: TextStyle = TextStyle(
    color = Color.White,
    fontSize = textDimen.fs_12,
    fontWeight = FontWeight.Black,
    fontFamily = monumentExtendedFonts,
)

val facetChoiceExplanationsTextStyle: TextStyle = TextStyle(
    color = grey93,
    fontSize = textDimen.fs_16,
    fontWeight = FontWeight.Medium,
    fontFamily = robotoFonts,
    textAlign = TextAlign.Center,
    lineHeight = textDimen.fs_27,
)

val facetChoiceBtnTextStyle: TextStyle = TextStyle(
    color = Color.White,
    fontSize = textDimen.fs_17,
    fontWeight = FontWeight.Normal,
    fontFamily = monumentExtendedFonts,
    textAlign = TextAlign.Center,
)

// Large screens get the sw600dp typography, others the default one.
val typography: CustomTypography
    @Composable get() = if (isLargeScreen()) sw600Typography else CustomTypography()
