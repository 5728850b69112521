/*
 * Gives composable code one entry point to the app's colors, dimensions and typography, each
 * getter returning the current value of a composition local set by the nearest enclosing provider.
 */
package be.misafen.sudinfo.androidApp.ui.compose.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable

import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.CustomTypography

object AppTheme {
    val colors: ColorScheme
        @Composable get() = LocalAppColors.current

    val dimens: Dimensions
        @Composable get() = LocalAppDimens.current

    val typography: CustomTypography
        @Composable get() = LocalAppTypography.current
}
