/*
 * Shared string identifiers for layout references, each a single lowercase snake_case word,
 * defined once so every place that refers to an element uses identical text.
 */
package com.misafen.android.sdk.sdkauthentication.domain.constants

const val TOOLBAR_REF = "toolbar"
const val CONTAINER_REF = "container"
const val LOGO_REF = "logo"
const val MISAFEN_CONNECT_REF = "misafen_connect"
const val TITLE_REF = "title"
const val EMAIL_REF = "email"
const val PWD_REF = "password"
const val ICON_REF = "icon"
const val ALTERNATIVE_REF = "alternative"
const val SOCIAL_MEDIA_LOGOS_REF = "social_media_logos"
const val OTHER_LOGIN_REF = "other_login"
