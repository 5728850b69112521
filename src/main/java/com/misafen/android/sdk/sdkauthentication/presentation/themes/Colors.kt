/*
 * Shared Compose color constants, each a fixed opaque ARGB value, referenced by the SDK's themed
 * UI such as the text style.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.themes

import androidx.compose.ui.graphics.Color

val Grey_80 = Color(0xFF808080)
val Grey_F3 = Color(0xFFE7EDF3)
val Grey_A4 = Color(0xFFA2A3A4)
val Grey_66 = Color(0xFF666666)
val Grey_F7 = Color(0xFFF7F7F7)
val Red_00  = Color(0xFFE00000)
