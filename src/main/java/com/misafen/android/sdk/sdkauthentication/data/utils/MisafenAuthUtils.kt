package com.misafen.android.sdk.sdkauthentication.data.utils

import android.content.Context
import android.util.Base64

import com.misafen.android.sdk.sdkauthentification.R

import java.security.MessageDigest
import java.security.SecureRandom

/**
 * Determines if the current device configuration is a tablet.
 *
 * @param context The context of the application or activity.
 * @return True if the device is configured as a tablet; false otherwise.
 */
fun isMisafenAuthTablet(context: Context): Boolean {
    // The value comes from the resource variant selected for the current configuration, not from a
    // measured screen size.
    return context.resources.getBoolean(R.bool.isTablet)
}

/**
 * Checks if the current device configuration is small.
 *
 * @param context The context from which to retrieve the configuration.
 * @return True if the device is small, otherwise false.
 */
internal fun isMisafenAuthSmall(context: Context): Boolean {
    return context.resources.getBoolean(R.bool.isSmall)
}

/**
 * Checks if the current device configuration is in landscape mode.
 *
 * @param context The context from which to retrieve the configuration.
 * @return True if the device is in landscape mode, otherwise false.
 */
internal fun isMisafenAuthLandscape(context: Context): Boolean {
    return context.resources.getBoolean(R.bool.isLandscape)
}

/**
 * Generates a PKCE code challenge and its corresponding code verifier using the SHA-256 hashing algorithm.
 * This function creates a random code verifier and generates a code challenge from it, which can be used
 * in OAuth 2.0 authorization processes.
 *
 * @return A Pair containing the code challenge and the code verifier.
 */
internal fun generatePKCES256(): Pair<String, String> {
    // Create a secure random generator
    val secureRandom = SecureRandom()

    // Generate a random code verifier
    val verifier = ByteArray(64)
    // 64 bytes encode to 86 unpadded URL-safe characters, inside the 43 to 128 range PKCE allows
    // for a verifier.
    secureRandom.nextBytes(verifier)  // Generate 64 random bytes
    val codeVerifier =
        Base64.encodeToString(verifier, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)

    // Generate the code challenge from the code verifier using SHA-256
    val codeChallenge = generateCodeChallenge(codeVerifier)

    // The challenge comes first and the verifier second. The challenge goes in the authorization
    // request, and the verifier is kept for the token exchange.
    return Pair(codeChallenge, codeVerifier)
}

/**
 * Generates a code challenge by hashing the provided code verifier using SHA-256.
 *
 * @param codeVerifier The code verifier to be hashed.
 * @return The resulting code challenge encoded in Base64, URL-safe format without padding.
 */
internal fun generateCodeChallenge(codeVerifier: String): String {
    // Hash the code verifier using SHA-256
    val messageBytes = codeVerifier.toByteArray()
    // toByteArray uses UTF-8, and the verifier is plain ASCII, so each byte matches one character.
    val digest = MessageDigest.getInstance("SHA-256")
    digest.update(messageBytes, 0, messageBytes.size)
    // A SHA-256 digest is 32 bytes, which gives a 43-character challenge after unpadded Base64.
    val hash = digest.digest()

    // Encode the result as a base64 URL-safe string (no padding)
    return Base64.encodeToString(hash, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
}
