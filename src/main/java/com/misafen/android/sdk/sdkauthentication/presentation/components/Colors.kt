package com.misafen.android.sdk.sdkauthentication.presentation.components

import androidx.compose.ui.graphics.Color
import com.misafen.android.sdk.sdkauthentication.data.webview.builder.SharedAuth

/**
 * Check if it's possible to make white background
 */
fun giveMeComponentColorFromPrimary(): Color {
    // White only when a builder exists with a primary colour; otherwise black.
    if (SharedAuth.mMisafenAuthBuilder != null) {
        if (SharedAuth.mMisafenAuthBuilder!!.primaryColor != null) {
            return Color.White
        }
    }
    return Color.Black
}

/**
 * Give me primaryColor on themes
 */
fun giveMeContainerColorFromPrimary(): Color {
    // Falls back to white when the builder or its primary colour is null.
    return SharedAuth.mMisafenAuthBuilder?.primaryColor
        ?: Color.White
}
