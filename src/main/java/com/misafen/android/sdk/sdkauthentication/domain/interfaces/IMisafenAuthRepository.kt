/*
 * Suspending token operations: exchanging an authorization code for an access token, refreshing a
 * token, and logging tokens out. Each must be called from a coroutine and reports its outcome as a
 * Result.
 */
package com.misafen.android.sdk.sdkauthentication.domain.interfaces

import com.misafen.android.sdk.sdkauthentication.domain.models.response.Result
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthLogout
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthTokenData
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenRefreshToken

interface IMisafenAuthRepository {

    suspend fun getAccessTokenFromCode(
        data: MisafenAuthTokenData,
    ): Result

    suspend fun refreshToken(
        data: MisafenRefreshToken,
    ): Result

    suspend fun logoutTokens(
        data: MisafenAuthLogout,
    ): Result
}
