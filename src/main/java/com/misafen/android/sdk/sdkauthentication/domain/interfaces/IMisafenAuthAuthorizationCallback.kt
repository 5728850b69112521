package com.misafen.android.sdk.sdkauthentication.domain.interfaces

/**
 * Receives the outcome of the authentication page. The authorization code is not a token and still
 * has to be exchanged for one.
 */
interface IMisafenAuthAuthorizationCallback {
    /**
     *
     * The function is triggered once the authentication page successfully returned an authorization code
     *
     */
    fun onAuthorizationCodeSuccess(authorizationCode: String)

    /**
     *
     * The function is triggered if any errors happen during the authentication process
     *
     * [error] : The error's message to display
     *
     */
    fun onAuthorizationCodeError(error: String)
}
