/*
 * Builder step taking a composable logo, returning the builder for chaining.
 */
package com.misafen.android.sdk.sdkauthentication.domain.interfaces

import androidx.compose.runtime.Composable

interface IMisafenAuthAppLogo {
    fun setAppLogo(logo: @Composable () -> Unit): ISDKAuthBuilder
}
