/*
 * Builder step taking a MisafenFont model and returning the builder for chaining.
 */
package com.misafen.android.sdk.sdkauthentication.domain.interfaces

import com.misafen.android.sdk.sdkauthentication.domain.models.MisafenFont

interface IMisafenAuthFonts {
    fun setAppFonts(appFonts: MisafenFont): ISDKAuthBuilder
}
