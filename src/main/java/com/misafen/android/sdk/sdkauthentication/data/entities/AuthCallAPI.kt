/*
 * Distinguishes a default authentication API call from a logout call.
 */
package com.misafen.android.sdk.sdkauthentication.data.entities

enum class AuthCallAPI {
    DEFAULT,
    LOGOUT,
}
