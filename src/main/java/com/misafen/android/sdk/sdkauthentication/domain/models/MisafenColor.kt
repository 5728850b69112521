/*
 * Pairs a primary Compose Color with the color shown on top of it.
 */
package com.misafen.android.sdk.sdkauthentication.domain.models

import androidx.compose.ui.graphics.Color

data class MisafenColor(
    val primaryColor: Color,
    val onPrimaryColor: Color
)
