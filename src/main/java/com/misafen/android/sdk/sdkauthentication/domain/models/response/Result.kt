package com.misafen.android.sdk.sdkauthentication.domain.models.response

import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthLogoutResponse
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthTokenResponse

/**
 * A sealed class representing the outcome of an operation, which can be one of several states.
 *
 * This provides a type-safe way for the Misafen SDK to communicate the status of its operations.
 */
sealed class Result {
    /**
     * The operation is currently in progress.
     */
    object Loading : Result()

    /**
     * The operation completed successfully and returned the necessary tokens.
     * @property data The response containing the access and refresh tokens.
     */
    class AccessTokenFromCodeSuccess(val data: MisafenAuthTokenResponse): Result()

    /**
     * An error occurred during the operation.
     * @property message A message describing the error.
     */
    class Error(val message: String): Result()

    /**
     * The token has been successfully refreshed.
     * @property data The new `MisafenAuthTokenResponse` containing the refreshed tokens.
     */
    class RefreshTokenSuccess(val data: MisafenAuthTokenResponse): Result()

    /**
     * The user has been successfully logged out.
     * @property data A `MisafenAuthLogoutResponse` containing details about the logout.
     */
    class LogoutTokensSuccess(val data: MisafenAuthLogoutResponse): Result()
}
