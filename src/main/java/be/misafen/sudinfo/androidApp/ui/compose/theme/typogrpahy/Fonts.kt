/*
 * Declares Compose font families that bind bundled font files to weights; when a style asks for a
 * weight a family lacks, Compose uses the nearest listed one.
 */
package be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import be.misafen.sudinfo.R

val monumentExtendedFonts = FontFamily(
    Font(R.font.monumentextended_regular, weight = FontWeight.Normal),
    Font(R.font.monumentextended_bold, weight = FontWeight.Bold),
    Font(R.font.monumentextended_black, weight = FontWeight.Black),
    Font(R.font.monumentextended_medium, weight = FontWeight.Medium)
)

/**
 * No weight is given, so Compose registers this medium file as FontWeight.Normal, and every weight
 * request gets it.
 */
val monumentMedium = FontFamily(
    Font(R.font.monumentextended_medium),
)

/**
 * Its only entry is Normal, so bold styles get the book file, possibly with synthetic bolding.
 */
val monumentExtendedBook = FontFamily(
    Font(R.font.monumentextended_book, weight = FontWeight.Normal),
)

val robotoFonts = FontFamily(
    Font(R.font.roboto_regular, weight = FontWeight.Normal),
    Font(R.font.roboto_bold, weight = FontWeight.Bold),
    Font(R.font.roboto_black, weight = FontWeight.Black),
    Font(R.font.roboto_medium, weight = FontWeight.Medium),
    Font(R.font.roboto_light, weight = FontWeight.Light)
)

/**
 * Has no Medium or Black file, so those requests fall back to the nearest listed weight.
 */
val robotoCondensedFonts = FontFamily(
    Font(R.font.roboto_condensedregular, weight = FontWeight.Normal),
    Font(R.font.roboto_condensedlight, weight = FontWeight.Light),
    Font(R.font.roboto_condensedbold, weight = FontWeight.Bold),
)

/**
 * Lists the same four weights as monumentExtendedFonts.
 */
val montserratFonts = FontFamily(
    Font(R.font.montserrat_regular, weight = FontWeight.Normal),
    Font(R.font.montserrat_bold, weight = FontWeight.Bold),
    Font(R.font.montserrat_black, weight = FontWeight.Black),
    Font(R.font.montserrat_medium, weight = FontWeight.Medium)
)
