/*
 * Message pieces for a missing-properties error: the first string opens the message, and each
 * other string names one absent property and ends in a newline so several can be appended as a
 * list.
 */
package com.misafen.android.sdk.sdkauthentication.domain.constants

const val APP_FIRST_MSG_EXCEPTION = "Properties missing in order to build the sdk : \n"

const val APP_CONTEXT_EXCEPTION = "The context\n"
const val APP_LOGO_EXCEPTION = "A logo composable\n"
const val APP_ILLUSTRATION_EXCEPTION = "An illustration\n"
const val APP_COLORS_EXCEPTION = "A color model\n"
const val APP_FONTS_EXCEPTION = "A font model\n"
const val APP_FONT_CASE_EXCEPTION = "A font case enum\n"
