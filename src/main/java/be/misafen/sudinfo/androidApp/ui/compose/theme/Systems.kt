package be.misafen.sudinfo.androidApp.ui.compose.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.CustomTypography

/** The app's Material colours: dark text and icons on white, the brand yellow and red as accents. */
val colorScheme: ColorScheme = lightColorScheme(
    primary = black1D,
    onPrimary = Color.White,
    secondary = yellowSI,
    onSecondary = Color.Black,
    tertiary = blue,
    error = redSI,
    background = Color.White,
    onBackground = black1D,
    surface = Color.White,
    onSurface = black1D,
)

// The values SudInfoTheme provides; outside it each falls back to the app's defaults.
val LocalAppColors = staticCompositionLocalOf { colorScheme }
val LocalAppDimens = staticCompositionLocalOf { dimensions }
val LocalAppTypography = staticCompositionLocalOf { CustomTypography() }

/** Provides the app's dimensions, colours and text styles to [content]. */
@Composable
fun ProvideSystems(
    dimensions: Dimensions,
    colorScheme: ColorScheme,
    typography: CustomTypography,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalAppDimens provides dimensions,
        LocalAppColors provides colorScheme,
        LocalAppTypography provides typography,
        content = content,
    )
}

/** The Material text styles, for the few dialogs drawn with plain Material styles. */
val tstyle: Typography = Typography()
