/*
 * Holds preference key names for the access token, its name, expiry, cookies and token list, plus
 * a default preferences file name.
 */
@file:JvmName("AuthCryptoSharedPreferencesManagerKt")

package com.misafen.android.sdk.sdkauthentication.data.managers

const val KEY_ACCESS_TOKEN = "auth_access_token"

const val KEY_ACCESS_TOKEN_NAME = "auth_access_token_name"
const val KEY_EXPIRES_AT = "auth_expires_at"
const val KEY_COOKIES = "cookies"

const val KEY_TOKENS = "tokens"

/**
 * Changing this name opens a different preferences file, so values saved under the old name are no
 * longer read.
 */
const val DEFAULT_NAME = "secure_prefs.sdk.auth.v5"
