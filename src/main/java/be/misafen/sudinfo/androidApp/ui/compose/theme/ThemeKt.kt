/*
 * Installs the app's theme: SudInfoTheme hands dimensions, colors and typography to ProvideSystems
 * and nests MaterialTheme inside it with the same color scheme, while the short aliases let
 * composables reach AppTheme's values.
 */
@file:JvmName("ThemeKt")

package be.misafen.sudinfo.androidApp.ui.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.typography

// region Alias
val dim
    @Composable
    get() = AppTheme.dimens

val AppColors
    @Composable
    get() = AppTheme.colors

val appTypo
    @Composable
    get() = AppTheme.typography
// endregion

@Composable
fun SudInfoTheme(
    content: @Composable () -> Unit,
) {
    // Read once so ProvideSystems and MaterialTheme receive the same color scheme.
    val appColorScheme = colorScheme
    val appTypography = typography
    ProvideSystems(
        dimensions = dimensions,
        colorScheme = appColorScheme,
        typography = appTypography,
    ) {
        MaterialTheme(
            colorScheme = appColorScheme,
            content = content,
        )
    }
}
