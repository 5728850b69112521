/*
 * Keeps a mutable AuthCallAPI value that stays DEFAULT until a caller changes it.
 */
package com.misafen.android.sdk.sdkauthentication.data.managers

import com.misafen.android.sdk.sdkauthentication.data.entities.AuthCallAPI

class AuthOriginCallApIManager {
    var mAuthCallAPI: AuthCallAPI = AuthCallAPI.DEFAULT
}
