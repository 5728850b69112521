/*
 * Key-value store contract: encryptData saves a value under a key, decryptData reads it back or
 * returns null, and clear removes entries.
 */
package com.misafen.android.sdk.sdkauthentication.domain.interfaces

/**
 * The interfaces for security shared prefs
 */
interface ISDKAuthCryptoSharedPrefs {
    fun initialize()
    fun encryptData(
        key: String,
        sensitiveData: String
    )

    fun decryptData(
        key: String
    ): String?

    fun clear(key: String)

    fun clearSensitiveData()
}
