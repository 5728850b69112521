package com.misafen.android.sdk.sdkauthentication.data.utils

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import androidx.annotation.RequiresApi

import com.misafen.android.sdk.sdkauthentication.data.logger.AuthLogger

import java.security.KeyStore

import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Changing the alias makes getOrCreateSecretKey create a fresh key, leaving data encrypted under
 * the old key unreadable.
 */
private const val AES_KEY_ALIAS = "MyAESKey"
private const val ANDROID_KEYSTORE = "AndroidKeyStore"

/**
 * Retrieves an existing AES [SecretKey] from the Android Keystore or creates a new one if it doesn't exist.
 *
 * This function checks the KeyStore for a key with a specific alias. If the key does not exist, it generates
 * a new AES key using the AndroidKeyStore provider, configuring it for encryption and decryption with
 * GCM mode and no padding. The generated key is then returned.
 *
 * @return SecretKey The AES key stored in the KeyStore or a newly generated one.
 */
@RequiresApi(Build.VERSION_CODES.M)
fun getOrCreateSecretKey(): SecretKey {
    val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
    // The Android Keystore must be loaded before use and takes no stream or password.
    keyStore.load(null)

    // Check if the key already exists in the KeyStore
    val existingKey = keyStore.getKey(AES_KEY_ALIAS, null)
    return if (existingKey != null) {
        // A key already stored under this alias is reused, so data encrypted earlier stays
        // decryptable across launches.
        existingKey as SecretKey
    } else {
        // Create a new key if it doesn't exist
        val keyGenerator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            ANDROID_KEYSTORE
        )

        // The key only works with GCM and no padding. A cipher using it must request
        // AES/GCM/NoPadding, or its init fails.
        val keyGenParameterSpec = KeyGenParameterSpec.Builder(
            AES_KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256) // 256-bit AES key
            .build()

        keyGenerator.init(keyGenParameterSpec)
        val newKey = keyGenerator.generateKey()

        AuthLogger.log("Generated new AES key with alias: $AES_KEY_ALIAS")
        newKey
    }
}
