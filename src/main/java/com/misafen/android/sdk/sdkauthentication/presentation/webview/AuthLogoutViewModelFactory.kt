/*
 * Injectable singleton factory that gives the ViewModel provider an AuthLogoutViewModel wired to
 * the injected repository and shared-preferences manager.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.webview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.misafen.android.sdk.sdkauthentication.data.repository.MisafenAuthRepositoryImp
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthLogoutViewModelFactory @Inject constructor(
    private val repository: MisafenAuthRepositoryImp,
    private val authCryptoSharedPreferencesManager: ISDKAuthCryptoSharedPrefs
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Rejects any class that cannot hold an AuthLogoutViewModel, so the unchecked cast below
        // only runs for a matching request.
        if (!modelClass.isAssignableFrom(AuthLogoutViewModel::class.java)) {
            throw IllegalArgumentException("Unknown Viewmodel class - AuthLogoutViewModel ")
        }
        // Builds a new instance on each call. ViewModelProvider then keeps it per owner, so create
        // is not called again for that owner.
        return AuthLogoutViewModel(repository,authCryptoSharedPreferencesManager) as T
    }
}
