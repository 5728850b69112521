package com.misafen.android.sdk.sdkauthentication.presentation.themes

import androidx.compose.ui.graphics.Color

/**
 * The greys as the SDK's components name them (same opaque ARGB values as [Grey_80], [Grey_F3]
 * and [Grey_F7]).
 */
val grey_80 = Color(0xFF808080)
val grey_F3 = Color(0xFFE7EDF3)
val grey_F7 = Color(0xFFF7F7F7)
