/*
 * Builder step taking a composable illustration and returning the builder for chaining.
 */
package com.misafen.android.sdk.sdkauthentication.domain.interfaces

import androidx.compose.runtime.Composable

interface IMisafenAuthAppIllustration {
    fun setAppIllustration(appIllustration: @Composable () -> Unit): ISDKAuthBuilder
}
