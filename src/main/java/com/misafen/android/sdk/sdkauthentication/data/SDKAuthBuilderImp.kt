package com.misafen.android.sdk.sdkauthentication.data

import android.content.Context

import androidx.compose.runtime.Composable

import com.misafen.android.sdk.sdkauthentication.data.exceptions.MisafenException
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.IMisafenAuthContext
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthBuilder
import com.misafen.android.sdk.sdkauthentication.domain.models.AuthProperties
import com.misafen.android.sdk.sdkauthentication.domain.models.MisafenColor
import com.misafen.android.sdk.sdkauthentication.domain.models.MisafenFont
import com.misafen.android.sdk.sdkauthentication.domain.models.enums.MisafenAlternativeConnectionEnum
import com.misafen.android.sdk.sdkauthentication.domain.models.enums.MisafenFontCaseEnum
import com.misafen.android.sdk.sdkauthentication.presentation.IdentificationActivity

/**
 * Implementation of [ISDKAuthBuilder].
 *
 * Manage to give to the sdk all properties needed to construct the manager.
 */
 class SDKAuthBuilderImp : ISDKAuthBuilder, IMisafenAuthContext {

    private var mandatoryAppLogo: (@Composable () -> Unit)? = null
    private var mandatoryAppIllustration: (@Composable () -> Unit)? = null
    private var mandatoryAppColors: MisafenColor? = null
    private var mandatoryAppFonts: MisafenFont? = null
    private var mandatoryAppFontCaseEnum: MisafenFontCaseEnum? = null
    private var mandatoryAppContext : Context? = null
    /**
     * The only property that manageErrors does not check; it may reach AuthProperties as null.
     */
    private var mandatoryAppAlternativeConnectionEnum : MisafenAlternativeConnectionEnum? = null

    /**
     * Returns this same instance, so values set before are kept; nothing is reset.
     */
    override fun newBuilder(): ISDKAuthBuilder {
        return this
    }

    override fun setContext(context : Context) : ISDKAuthBuilder {
        this.mandatoryAppContext = context
        return this
    }
    override fun setAppLogo(content: (@Composable () -> Unit)): ISDKAuthBuilder {
        this.mandatoryAppLogo = content
        return this
    }

    override fun setAppIllustration(content: (@Composable () -> Unit)): ISDKAuthBuilder {
        this.mandatoryAppIllustration = content
        return this
    }

    override fun setAppColors(appColor: MisafenColor):  ISDKAuthBuilder {
        this.mandatoryAppColors = appColor
        return this
    }

    override fun setAppFonts(appFont: MisafenFont):  ISDKAuthBuilder {
        this.mandatoryAppFonts = appFont
        return this
    }

    override fun setAppFontCases(mandatoryAppFontCaseEnum: MisafenFontCaseEnum): ISDKAuthBuilder {
        this.mandatoryAppFontCaseEnum = mandatoryAppFontCaseEnum
        return this
    }

    override fun setAlternativeConnection(mandatoryAppAlternativeConnectionEnum: MisafenAlternativeConnectionEnum): ISDKAuthBuilder {
        this.mandatoryAppAlternativeConnectionEnum = mandatoryAppAlternativeConnectionEnum
        return this
    }

    /**
     * Validation must run before saving: manageErrors throws on any missing required property,
     * which keeps the !! in saveProperties from failing.
     */
    override fun build() : ISDKAuthBuilder
    {
        manageErrors()
        saveProperties()

        return this
    }

    /**
     * Reads the shared properties rather than this instance, so build() must have succeeded first;
     * otherwise the lateinit access throws UninitializedPropertyAccessException.
     */
    override fun showUI() {
        val context = SharedAuthProperties.authProperties.context
        context.startActivity(IdentificationActivity.newIntent(context))
    }

    /**
     * Method used to be sure that all mandatory property has been set.
     */
    private fun manageErrors() {
        // Collects every missing property, one per line, so a single exception lists them all
        // instead of only the first.
        val message = StringBuilder()
        if (isAppLogoNull()) message.append("A logo composable\n")
        if (isAppIllustrationNull()) message.append("An illustration\n")
        if (isAppColorsNull()) message.append("A color model\n")
        if (isAppFontsNull()) message.append("A font model\n")
        if (isAppFontCaseNull()) message.append("A font case enum\n")
        if (isAppContextNull()) message.append("The context\n")
        if (message.isNotEmpty())
            // The first argument is empty; the readable list of missing properties is carried only
            // by the cause.
            throw MisafenException(
                "",
                Throwable("Properties missing in order to build the sdk : \n$message")
            )
    }

    /**
     * Save all properties in a static object in order to access everywhere in the library
     */
    private fun saveProperties()
    {
        // Overwrites any previously saved properties, so a second build() replaces what every
        // reader of SharedAuthProperties sees.
        SharedAuthProperties.authProperties = AuthProperties(
            mandatoryAppLogo!!,
            mandatoryAppIllustration!!,
            mandatoryAppColors!!,
            mandatoryAppFonts!!,
            mandatoryAppFontCaseEnum!!,
            mandatoryAppContext!!,
            mandatoryAppAlternativeConnectionEnum
        )
    }

    /**
     * Check if the logo is set
     * @return true if the logo is not set
     */
    private fun isAppLogoNull() = mandatoryAppLogo == null

    /**
     * Check if the illustration is set
     * @return true if the illustration is not set
     */
    private fun isAppIllustrationNull() = mandatoryAppIllustration == null

    /**
     * Check if the app colors is set
     * @return true if the app colors are not set
     */
    private fun isAppColorsNull() = mandatoryAppColors == null

    /**
     * Check if the app fonts is set
     * @return true if the app fonts are not set
     */
    private fun isAppFontsNull() = mandatoryAppFonts == null

    /**
     * Check if the app font case is set
     * @return true if the app font case is not set
     */
    private fun isAppFontCaseNull() = mandatoryAppFontCaseEnum == null

    /**
     * Check if the context is set
     * @return true if the context is not set
     */
    private fun isAppContextNull() = mandatoryAppContext == null
}
