/*
 * Builder step choosing a MisafenFontCaseEnum value and returning the builder so calls chain.
 */
package com.misafen.android.sdk.sdkauthentication.domain.interfaces

import com.misafen.android.sdk.sdkauthentication.domain.models.enums.MisafenFontCaseEnum

interface IMisafenAuthFontCases {
    fun setAppFontCases(appFontCases: MisafenFontCaseEnum): ISDKAuthBuilder
}
