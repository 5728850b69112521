/*
 * Builder step taking a MisafenColor model and returning the builder for chaining.
 */
package com.misafen.android.sdk.sdkauthentication.domain.interfaces

import com.misafen.android.sdk.sdkauthentication.domain.models.MisafenColor

interface IMisafenAuthColors {
    fun setAppColors(appColors: MisafenColor): ISDKAuthBuilder
}
