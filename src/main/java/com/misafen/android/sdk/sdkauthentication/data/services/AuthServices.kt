package com.misafen.android.sdk.sdkauthentication.data.services

import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthLogout
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthLogoutResponse
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthTokenData
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthTokenResponse
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenRefreshToken

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Represents the authentication API service interface for handling login,
 * token refresh, and logout operations.
 *
 * This interface uses Retrofit annotations to define API calls.
 *
 * @property accessTokenFromCode Sends a request to exchange the authorization
 * code for an access token.
 * @property refreshToken Sends a request to refresh the user's access token.
 * @property logoutTokens Sends a request to invalidate the user's tokens.
 */
interface AuthServices {

    /**
     * Exchanges an authorization code for an access token.
     *
     * @param data The data required to obtain an access token.
     * @return The response containing token information.
     */
    @POST("/authentication/api/v1/token")
    suspend fun accessTokenFromCode(
        @Body data: MisafenAuthTokenData
    ): MisafenAuthTokenResponse

    /**
     * Refreshes an existing access token.
     *
     * @param data The data required to refresh the access token.
     * @return The response containing the new token information.
     */
    @POST("/authentication/api/v1/token/refresh")
    suspend fun refreshToken(
        @Body data: MisafenRefreshToken
    ): MisafenAuthTokenResponse

    /**
     * Logs out the user by invalidating the associated tokens.
     *
     * @param data The data required for logout.
     * @return The response of the logout operation.
     */
    @POST("/authentication/api/v1/logout/tokens")
    suspend fun logoutTokens(
        @Body data: MisafenAuthLogout
    ): MisafenAuthLogoutResponse
}
