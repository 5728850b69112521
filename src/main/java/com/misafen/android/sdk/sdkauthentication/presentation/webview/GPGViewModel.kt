/*
 * Drives the authentication web view screen. UI intents go through handleIntent, which either
 * changes the exposed GPGUIStates directly or starts a coroutine that exchanges an authorization
 * code, or refreshes, through the repository. Values are kept in encrypted preferences under fixed
 * keys: SaveTokens writes the access token, its expiry and its name, and a successful exchange or
 * refresh writes the token list as JSON plus a cookie header string. UseAccessToken reads those
 * keys back and shows the cached tokens while the stored expiry is still ahead, and refreshes
 * otherwise. Request fields come from SharedAuth.mMisafenAuthBuilder; when it is null, the client,
 * brand and redirect fields are sent empty.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.webview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.misafen.android.sdk.sdkauthentication.data.extensions.toJsonString
import com.misafen.android.sdk.sdkauthentication.data.extensions.toTokenList
import com.misafen.android.sdk.sdkauthentication.data.logger.AuthLogger
import com.misafen.android.sdk.sdkauthentication.data.repository.MisafenAuthRepositoryImp
import com.misafen.android.sdk.sdkauthentication.data.services.CacheErrors
import com.misafen.android.sdk.sdkauthentication.data.webview.builder.SharedAuth
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs
import com.misafen.android.sdk.sdkauthentication.domain.models.response.Result
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthToken
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthTokenData
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenRefreshToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GPGViewModel(
    private val repository: MisafenAuthRepositoryImp,
    private val cacheErrors: CacheErrors,
    private val cryptoSharedPrefs: ISDKAuthCryptoSharedPrefs
) : ViewModel() {

    /**
     * Each show function rewrites loading, error, ready and tokens together, so at most one of
     * them carries a value at a time; the positional fourth argument of copy is always false.
     */
    private val _uiState = MutableStateFlow(GPGUIStates())
    val uiState: StateFlow<GPGUIStates> = _uiState.asStateFlow()

    /**
     * Starts true and changes only through updateWebViewVisibility, independently of uiState.
     */
    private val _showWebViewLoader = MutableStateFlow(true)
    val showWebViewLoader: StateFlow<Boolean> = _showWebViewLoader.asStateFlow()

    fun updateWebViewVisibility(show: Boolean) {
        _showWebViewLoader.update { show }
    }

    fun handleIntent(intent: GPGIntents) {
        AuthLogger.log(" ----> handleIntent - $intent")
        // RefreshToken is accepted but does nothing here; a refresh starts only from
        // UseAccessToken once the stored expiry has passed.
        when (intent) {
            is GPGIntents.Loading -> {
                showLoading()
            }

            is GPGIntents.GetAccessToken -> {
                handleAccessToken(intent.challenge, intent.code)
            }

            is GPGIntents.RefreshToken -> {
            }

            is GPGIntents.UseAccessToken -> {
                useAccessToken()
            }

            is GPGIntents.Ready -> {
                showWebView()
            }

            is GPGIntents.SaveTokens -> {
                // expiresAt is turned into text here and parsed back with toLong in
                // isAccessTokenValid, so it has to be an epoch value in milliseconds comparable
                // with System.currentTimeMillis.
                saveSensitiveData(
                    expiresAt = "${intent.expiresAt}",
                    accessToken = intent.accessToken,
                    name = intent.name
                )
            }
        }
    }

    private fun useAccessToken() {
        // If a decrypt returns null, nothing is emitted and uiState keeps its previous value. The
        // value stored under auth_access_token is the one handed on as the refresh token.
        if (isAccessTokenValid()) {
            cryptoSharedPrefs.decryptData("tokens")?.let {
                showToken(it.toTokenList())
            }
        } else {
            cryptoSharedPrefs.decryptData("auth_access_token")?.let {
                refreshToken(it)
            }
        }
    }

    private fun showLoading() {
        _uiState.update { current ->
            current.copy(loading = true, error = null, ready = false, false, tokens = null)
        }
    }

    private fun showToken(tokens: List<MisafenAuthToken>) {
        _uiState.update { current ->
            current.copy(
                loading = false, error = null, ready = false, false, tokens = tokens
            )
        }
    }

    private fun showWebView() {
        _uiState.update { current ->
            current.copy(
                loading = false, error = null, ready = true, false, tokens = null
            )
        }
    }

    private fun showError(error: String?) {
        _uiState.update { current ->
            current.copy(
                loading = false, error = error, ready = false, false, tokens = null
            )
        }
    }


    private fun saveSensitiveData(
        expiresAt: String, accessToken: String, name: String
    ) {
        // isAccessTokenValid and useAccessToken read these keys back; the log masks the token but
        // prints the expiry.
        cryptoSharedPrefs.encryptData("auth_access_token", accessToken)
        cryptoSharedPrefs.encryptData("auth_expires_at", expiresAt)
        cryptoSharedPrefs.encryptData("auth_access_token_name", name)
        AuthLogger.log(" ----> save sensitive data : *** - $expiresAt *")
    }


    private fun handleAccessToken(challenge: String, code: String) {
        getAccessToken(challenge, code)
    }


    private fun isAccessTokenValid(): Boolean {
        try {
            val accessToken =
                cryptoSharedPrefs.decryptData("auth_access_token")
            val expiresAt =
                cryptoSharedPrefs.decryptData("auth_expires_at")

            // Missing values count as invalid, and so does an expiry that toLong cannot parse,
            // because the catch below returns false.
            if (accessToken == null || expiresAt == null) return false

            val expiresAtLong = expiresAt.toLong()
            val currentTime = System.currentTimeMillis()
            // Treat the token as expired one minute early
            val safeExpiry = expiresAtLong - 60 * 1000

            SharedAuth.logTime(
                expiresAtLong, currentTime, "Expires is ", "Current time is "
            )
            AuthLogger.log(" ----> access token is valid $currentTime < $safeExpiry = ${currentTime < safeExpiry} *")

            // Example: expiresAt 1,000,000 gives safeExpiry 940,000, so the token counts as valid
            // at 939,999 and invalid from 940,000 on.
            return currentTime < safeExpiry
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }


    private fun getAccessToken(challenge: String, code: String) {
        AuthLogger.log(" ----> Get exchange code")
        // The launch runs in viewModelScope, so the result is dropped if the view model is cleared
        // before the repository answers.
        viewModelScope.launch {
            val tokenData = giveMeData(challenge, code)

            // On error, cacheErrors is logged and reset, and the error is shown to the UI. A
            // success with null tokens leaves the state unchanged.
            when (val result = (repository.getAccessTokenFromCode(tokenData))) {
                is Result.AccessTokenFromCodeSuccess -> {
                    AuthLogger.log(" ----> result success is ${result.data.tokens?.size} tokens")
                    result.data.tokens?.let { tokens ->
                        handleAccessTokenResult(tokens)
                    }

                }

                is Result.Error -> {
                    AuthLogger.log(" ----> result error is ${result.message} - ${cacheErrors.tempErrorStatus}")
                    // The log line above reads tempErrorStatus before reset is called.
                    cacheErrors.reset()
                    handleError(result.message)
                }

                else -> {
                }
            }
        }
    }

    private fun saveCookiesForHeader(cookies: List<MisafenAuthToken>) {
        val cookieData = StringBuilder()
        // Only cookies with a non-null maxAge above zero are written as name=value, and a null or
        // zero maxAge skips that cookie. Example: a=1 with maxAge 10 and b=2 with maxAge 5 give
        // "a=1;b=2". An empty list stores an empty string.
        for (i in cookies.indices) {
            val cookie = cookies[i]
            cookie.maxAge?.let {
                if (it > 0) {
                    cookieData.append("${cookie.name}=${cookie.value}")
                    if (i < cookies.size - 1) cookieData.append(";")
                }
            }
        }
        AuthLogger.log("---> COOKIES FOR HEADER LOGOUT : ${cookieData.length} chars * ")
        cryptoSharedPrefs.encryptData("cookies", "$cookieData")
    }

    private fun saveTokenList(tokens: List<MisafenAuthToken>) {
        // useAccessToken reads this key back through toTokenList, so the JSON written by
        // toJsonString must parse back with it.
        cryptoSharedPrefs.encryptData("tokens", tokens.toJsonString())
        AuthLogger.log(" ----> string is ${tokens.size} tokens")
        AuthLogger.log("---> SAVE TOKEN LIST  ")
    }

    /**
     * challenge goes into codeVerifier and the second argument into code. Each builder field falls
     * back to an empty string when mMisafenAuthBuilder is null.
     */
    private fun giveMeData(challenge: String, verifier: String) = MisafenAuthTokenData(
        codeVerifier = challenge,
        clientId = SharedAuth.mMisafenAuthBuilder?.clientId ?: "",
        brandId = SharedAuth.mMisafenAuthBuilder?.productId ?: "",
        grantType = "authorization_code",
        redirectUri = SharedAuth.mMisafenAuthBuilder?.originUrl ?: "",
        code = verifier
    )

    /**
     * fromCallback is always true here, and the builder fields fall back to empty strings as in
     * giveMeData.
     */
    private fun giveMeRefreshTokenData(refreshToken: String) = MisafenRefreshToken(
        grantType = "refresh_token",
        redirectUri = SharedAuth.mMisafenAuthBuilder?.originUrl ?: "",
        refreshToken = refreshToken,
        brandId = SharedAuth.mMisafenAuthBuilder?.productId ?: "",
        fromCallback = true,
        clientId = SharedAuth.mMisafenAuthBuilder?.clientId ?: ""
    )

    private fun refreshToken(accessToken: String) {
        AuthLogger.log(" ----> REFRESH TOKEN : *** * ")
        viewModelScope.launch {
            // As with the code exchange, a failure here is shown to the UI through showError.
            when (val result = repository.refreshToken(giveMeRefreshTokenData(accessToken))) {
                is Result.RefreshTokenSuccess -> {
                    AuthLogger.log(" ----> result success is ${result.data.tokens?.size} tokens * ")
                    result.data.tokens?.let { tokens ->
                        handleAccessTokenResult(tokens)
                    }
                }

                is Result.Error -> {
                    AuthLogger.log(" ----> Result Error is ${result.message} * ")
                    handleError(result.message)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Both values are saved before the tokens are emitted, so a later UseAccessToken can read the
     * same list back from the tokens key.
     */
    private fun handleAccessTokenResult(tokens: List<MisafenAuthToken>) {
        saveTokenList(tokens)
        saveCookiesForHeader(cookies = tokens)
        showToken(tokens)
    }

    private fun handleError(message: String?) {
        showError(message)
    }


}
