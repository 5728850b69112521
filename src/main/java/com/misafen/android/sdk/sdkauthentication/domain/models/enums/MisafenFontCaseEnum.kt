package com.misafen.android.sdk.sdkauthentication.domain.models.enums

/**
 * Defines the letter case for various UI components.
 * This enum is used to specify how text should be displayed within the component.
 */
enum class MisafenFontCaseEnum {
    /**
     * Only these three cases exist; mixed or title case cannot be requested.
     */
    UPPERCASE,        // Displays the text in all uppercase letters.
    LOWERCASE,        // Displays the text in all lowercase letters.
    STANDARDCASE      // Leaves the text's case unchanged, using the default case provided.
}
