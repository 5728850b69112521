package com.misafen.android.sdk.sdkauthentication.data.services.interceptors

import android.util.Log

import com.misafen.android.sdk.sdkauthentication.data.entities.AuthCallAPI
import com.misafen.android.sdk.sdkauthentication.data.logger.AuthLogger
import com.misafen.android.sdk.sdkauthentication.data.managers.AuthOriginCallApIManager
import com.misafen.android.sdk.sdkauthentication.data.webview.builder.SharedAuth
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * An OkHttp interceptor that adds custom headers to outgoing HTTP requests.
 *
 * This interceptor adds the following headers to requests:
 * - "X-Brand-Id": The product ID retrieved from the shared MisafenAuth builder.
 * - "Cookie": On logout calls only, the value retrieved from the encrypted storage under the key "cookies".
 *
 * In case of an exception during the header modification process, an error message is logged.
 *
 * @property authCryptoSharedPreferencesManager Manager for encrypting and decrypting preference values.
 * @property authOriginCallApIManager Tells which API call is currently being made.
 */
internal class HeadersInterceptor(
    private val authCryptoSharedPreferencesManager: ISDKAuthCryptoSharedPrefs,
    private val authOriginCallApIManager: AuthOriginCallApIManager,
    ) : Interceptor {

    /**
     * addHeader appends rather than replaces, so a header the request already carries is sent
     * twice.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var newRequest: Request? = null

        try {
            val builder = chain.request().newBuilder()

            // A missing stored value becomes an empty string, so a logout call then sends an empty
            // Cookie header.
            val cryptoSharedPreference = authCryptoSharedPreferencesManager.decryptData("cookies") ?: ""

            // An unset builder logs null here, while the header below falls back to an empty
            // string.
            AuthLogger.log(" ----> ADDED IN HEADER X-Brand-Id:${SharedAuth.mMisafenAuthBuilder?.productId}")

            // Add headers to the request
            builder.addHeader("X-Brand-Id", SharedAuth.mMisafenAuthBuilder?.productId ?: "")
            // Only logout calls carry the Cookie header. Other calls still decrypt the stored
            // value but never send it.
            if (authOriginCallApIManager.mAuthCallAPI == AuthCallAPI.LOGOUT) {
                builder.addHeader("Cookie", cryptoSharedPreference)
            }

            newRequest = builder.build()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("E", "(HeadersInterceptor) ${e.message}")
        }

        // Proceed with the modified request, or the original one if it could not be built
        return chain.proceed(newRequest ?: chain.request())
    }
}
