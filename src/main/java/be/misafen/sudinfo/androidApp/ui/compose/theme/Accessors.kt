package be.misafen.sudinfo.androidApp.ui.compose.theme

import androidx.compose.runtime.Composable

import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.CustomTypography

// Function forms of the theme values, for the screens that call them as getX().

@Composable
fun getDim(): Dimensions = dim

fun getDimensions(): Dimensions = dimensions

@Composable
fun getAppTypo(): CustomTypography = appTypo
