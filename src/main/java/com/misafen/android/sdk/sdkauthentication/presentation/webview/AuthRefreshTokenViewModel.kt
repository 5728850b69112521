/*
 * Builds a refresh-token grant request from the shared builder's settings and the supplied token,
 * then sends it through the repository in a coroutine scoped to this ViewModel. Only a success
 * result has an effect: it logs how many tokens came back. Loading, error and all other results
 * are ignored.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.webview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.misafen.android.sdk.sdkauthentication.data.logger.AuthLogger
import com.misafen.android.sdk.sdkauthentication.data.repository.MisafenAuthRepositoryImp
import com.misafen.android.sdk.sdkauthentication.data.webview.builder.SharedAuth
import com.misafen.android.sdk.sdkauthentication.domain.models.response.Result
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenRefreshToken

import kotlinx.coroutines.launch

class AuthRefreshTokenViewModel(
    private val repositoryImp: MisafenAuthRepositoryImp
) : ViewModel() {

    /**
     * Fixed fields are grantType refresh_token and fromCallback true. The origin URL, product ID
     * and client ID come from the builder, each empty if missing, and the product ID is sent as
     * brandId.
     */
    private fun giveMeRefreshTokenData(refreshToken: String): MisafenRefreshToken {
        val originUrl = SharedAuth.mMisafenAuthBuilder?.originUrl ?: ""
        val productId = SharedAuth.mMisafenAuthBuilder?.productId ?: ""
        val clientId = SharedAuth.mMisafenAuthBuilder?.clientId ?: ""
        return MisafenRefreshToken(
            grantType = "refresh_token",
            redirectUri = originUrl,
            refreshToken = refreshToken,
            brandId = productId,
            fromCallback = true,
            clientId = clientId
        )
    }
    /**
     * Runs asynchronously and returns nothing, so the outcome shows up only in the log.
     */
    private fun refreshToken(refreshToken : String) {
        viewModelScope.launch {
            val refreshTokenData = giveMeRefreshTokenData(refreshToken)
            val refreshTokenResult = repositoryImp.refreshToken(refreshTokenData)
            when (refreshTokenResult) {
                is Result.Loading -> {
                }
                is Result.Error -> {
                }
                is Result.RefreshTokenSuccess -> {
                    // If tokens is null, the log shows null instead of a count.
                    AuthLogger.log(" ----> result success is ${refreshTokenResult.data.tokens?.size} tokens")
                }

                else -> {
                }
            }
        }
    }
}
