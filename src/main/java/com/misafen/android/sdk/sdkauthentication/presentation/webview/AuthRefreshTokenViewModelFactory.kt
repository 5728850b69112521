/*
 * Singleton factory that gives the ViewModel provider AuthRefreshTokenViewModel instances built
 * around the given repository.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.webview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.misafen.android.sdk.sdkauthentication.data.repository.MisafenAuthRepositoryImp

import javax.inject.Singleton

@Singleton
class AuthRefreshTokenViewModelFactory (private val repositoryImp: MisafenAuthRepositoryImp)
    : ViewModelProvider.Factory{

    override fun<T : ViewModel> create(modelClass: Class<T>): T {
        // Guards the unchecked cast: a request for any unrelated ViewModel class throws
        // IllegalArgumentException.
        if (!modelClass.isAssignableFrom(AuthRefreshTokenViewModel::class.java)){
            throw  IllegalArgumentException("Unknown Viewmodel class - AuthRefreshTokenViewModel ")
        }
        return AuthRefreshTokenViewModel(repositoryImp) as T
    }
}
