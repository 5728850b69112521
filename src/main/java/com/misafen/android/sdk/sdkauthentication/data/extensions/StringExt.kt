/*
 * Provides two string helpers: one recases text according to a font-case enum, and the other
 * parses a JSON token list.
 */
package com.misafen.android.sdk.sdkauthentication.data.extensions

import com.misafen.android.sdk.sdkauthentication.data.webview.builder.SharedAuth
import com.misafen.android.sdk.sdkauthentication.domain.models.enums.MisafenFontCaseEnum
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthToken
import kotlinx.serialization.decodeFromString

internal fun String.changeCase(rfce: MisafenFontCaseEnum): String {
    return when (rfce) {
        MisafenFontCaseEnum.LOWERCASE -> this.lowercase()
        MisafenFontCaseEnum.UPPERCASE -> this.uppercase()
        // Lowercases everything and then titlecases only the first character, so "hELLO wORLD"
        // becomes "Hello world".
        MisafenFontCaseEnum.STANDARDCASE -> this.lowercase().replaceFirstChar { it.titlecase() }
    }
}

internal fun String.toTokenList(): List<MisafenAuthToken> {
    return try {
        SharedAuth.json.decodeFromString<List<MisafenAuthToken>>(this)
    } catch (e: Throwable) {
        listOf()
    }
}
