/*
 * Reads orientation and dp screen size from LocalConfiguration to classify the device, so callers
 * recompose on configuration change.
 */
package be.misafen.sudinfo.androidApp.ui.compose.utils

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

private const val MIN_LARGE_SCREEN_HEIGHT = 900
private const val MIN_LARGE_SCREEN_WIDTH = 600
private const val SMALL_SCREEN_HEIGHT = 400

@Composable
fun isPortrait() = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT

/**
 * A width of exactly 600 dp counts as large.
 */
@Composable
fun isLargeScreen() = LocalConfiguration.current.screenWidthDp >= MIN_LARGE_SCREEN_WIDTH

/**
 * Inclusive: a height of exactly 400 dp counts as small.
 */
@Composable
fun isSmallDevice() = LocalConfiguration.current.screenHeightDp <= SMALL_SCREEN_HEIGHT
