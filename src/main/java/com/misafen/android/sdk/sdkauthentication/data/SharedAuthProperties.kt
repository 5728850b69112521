package com.misafen.android.sdk.sdkauthentication.data

import com.misafen.android.sdk.sdkauthentication.domain.models.AuthProperties

/**
 * Static class which will keep initial properties of the sdk.
 */
object SharedAuthProperties
{
    // Reading this before a successful build() throws UninitializedPropertyAccessException.
    lateinit var authProperties: AuthProperties
}
