/*
 * Handles sign-out. logoutTokens collects the client and user fields from the shared builder in
 * SharedAuth and sends them through the repository in a coroutine tied to the ViewModel. Stored
 * sensitive data is wiped only when the repository reports a logout success. Any other result is
 * logged and leaves stored data in place.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.webview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.misafen.android.sdk.sdkauthentication.data.logger.AuthLogger
import com.misafen.android.sdk.sdkauthentication.data.repository.MisafenAuthRepositoryImp
import com.misafen.android.sdk.sdkauthentication.data.webview.builder.SharedAuth
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs
import com.misafen.android.sdk.sdkauthentication.domain.models.response.Result
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthLogout

import kotlinx.coroutines.launch

class AuthLogoutViewModel(
    private val repositoryImp: MisafenAuthRepositoryImp,
    private val authCryptoSharedPreferencesManager: ISDKAuthCryptoSharedPrefs
) : ViewModel() {

    /**
     * Returns at once. The network call and the clearing run later on viewModelScope, so callers
     * get no result, and the work is cancelled if the ViewModel is cleared first.
     */
    fun logoutTokens() {
        AuthLogger.log(" ----> IN logoutTokens ")
        viewModelScope.launch {
            val logoutData = giveMeLogoutData()
            val logoutResult = repositoryImp.logoutTokens(logoutData)

                AuthLogger.log(" ----> Logout result : $logoutResult")
                // Clearing depends on success, so an Error or any other result leaves the stored
                // preferences untouched.
                if (logoutResult is Result.LogoutTokensSuccess) {
                    authCryptoSharedPreferencesManager.clearSensitiveData()
                }
        }
    }

   /**
    * Reads the builder at call time. If the builder or any field is null, that field becomes an
    * empty string instead of throwing.
    */
   private fun giveMeLogoutData(): MisafenAuthLogout {
        val productId = SharedAuth.mMisafenAuthBuilder?.productId?:""
        val emailUser = SharedAuth.mMisafenAuthBuilder?.emailUser ?: ""
        val clientId = SharedAuth.mMisafenAuthBuilder?.clientId ?: ""
        val clientUrl = SharedAuth.mMisafenAuthBuilder?.originUrl ?: ""
        return MisafenAuthLogout(productId, emailUser, clientId, clientUrl)
    }
}
