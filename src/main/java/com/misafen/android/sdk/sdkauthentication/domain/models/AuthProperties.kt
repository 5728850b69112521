package com.misafen.android.sdk.sdkauthentication.domain.models

import android.content.Context
import androidx.compose.runtime.Composable
import com.misafen.android.sdk.sdkauthentication.domain.models.enums.MisafenAlternativeConnectionEnum
import com.misafen.android.sdk.sdkauthentication.domain.models.enums.MisafenFontCaseEnum

/**
 * Data class model that contain all properties set by the user
 *
 * @property appLogo : Application's logo
 * @property appIllustration : Application's illustration
 * @property appColors : Application's colors
 * @property appFonts : Application's fonts
 * @property appFontCases : Application's fonts styles
 *
 */
data class AuthProperties(
    val appLogo: @Composable () -> Unit,
    val appIllustration: @Composable () -> Unit,
    val appColors: MisafenColor,
    val appFonts: MisafenFont,
    val appFontCases: MisafenFontCaseEnum,
    val context: Context,
    var appAlternativeConnection: MisafenAlternativeConnectionEnum? = null,
) {

    /**
     * Prints only the font case and the alternative connection. Composables, colors, fonts and the
     * context never appear in logs.
     */
    override fun toString(): String {
        // A null alternative connection prints as "no alternative connection".
        return "AuthProperties : $appFontCases - ${
            appAlternativeConnection?.toString()
                ?: "no alternative connection"
        }"
    }
}
