package com.misafen.android.sdk.sdkauthentication.domain.interfaces

import com.misafen.android.sdk.sdkauthentication.data.exceptions.MisafenException

/**
 * Every setter returns ISDKAuthBuilder so calls chain. The context setter is not part of this
 * interface.
 */
interface ISDKAuthBuilder :
    IMisafenAuthAppLogo,
    IMisafenAuthAppIllustration,
    IMisafenAuthColors,
    IMisafenAuthFonts,
    IMisafenAuthFontCases,
    IMisafenAuthAlternativeConnection {

    /**
     *
     * Build function that returns the complete builder when all the internal values are not null
     *
     * @throws MisafenException when the builder has missing properties
     * @return ISDKAuthBuilder
     *
     */
    @Throws(MisafenException::class)
    fun build(): ISDKAuthBuilder

    fun showUI()

    fun newBuilder(): ISDKAuthBuilder
}
