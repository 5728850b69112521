/*
 * Builds GPGViewModel for ViewModelProvider from one injected repository, error cache and
 * encrypted preferences store. Because the factory is a singleton, every view model it creates
 * shares those same objects.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.webview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.misafen.android.sdk.sdkauthentication.data.repository.MisafenAuthRepositoryImp
import com.misafen.android.sdk.sdkauthentication.data.services.CacheErrors
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.KClass

@Singleton
class GPGViewModelFactory @Inject constructor(
    private val respoitory: MisafenAuthRepositoryImp,
    private val cacheErrors: CacheErrors,
    private val authCryptoSharedPreferencesManager: ISDKAuthCryptoSharedPrefs
) : ViewModelProvider.Factory {
    /**
     * Both extras overloads defer to the interface defaults, which end in the single-argument
     * create below.
     */
    override fun <T : ViewModel> create(
        modelClass: Class<T>, extras: CreationExtras
    ): T {
        return super.create(modelClass, extras)
    }

    override fun <T : ViewModel> create(
        kClass: KClass<T>, extras: CreationExtras
    ): T {
        return super.create(kClass, extras)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches supertypes, so a request for ViewModel itself returns a
        // GPGViewModel. Any unrelated class throws.
        if (modelClass.isAssignableFrom(GPGViewModel::class.java)) {
            return GPGViewModel(
                repository = respoitory,
                cacheErrors = cacheErrors,
                cryptoSharedPrefs = authCryptoSharedPreferencesManager
            ) as T
        }
        throw IllegalArgumentException("Unknown Viewmodel class - GPGViewmodel ")
    }
}
