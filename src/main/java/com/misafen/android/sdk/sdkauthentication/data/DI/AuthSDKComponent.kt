/*
 * Ties NetworkModule and AuthModule into one singleton graph whose only external inputs are an
 * application Context and a preferences name, supplied through the builder before build().
 */
package com.misafen.android.sdk.sdkauthentication.data.DI

import android.content.Context

import com.misafen.android.sdk.sdkauthentication.domain.interfaces.IMisafenAuthRepository
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs
import com.misafen.android.sdk.sdkauthentication.presentation.webview.GPGActivity

import dagger.BindsInstance
import dagger.Component

import javax.inject.Named
import javax.inject.Singleton

/**
 * Dagger Component which will regroup all modules for a custom lifetime
 */
@Component(modules = [NetworkModule::class, AuthModule::class])
@Singleton
interface AuthSDKComponent {

    fun inject(activity : GPGActivity)

    fun giveMeMisafenAuthRepository(): IMisafenAuthRepository

    fun giveMeAuthCryptoSharedPreferencesManager(): ISDKAuthCryptoSharedPrefs


    @Component.Builder
    interface Builder {
        fun build() : AuthSDKComponent

        @BindsInstance
        fun withApplicationContext(@Named("auth_app_context") context: Context) : Builder
        @BindsInstance
        fun withSharedPrefsName(@Named("shared_prefs_name") name: String) : Builder

        fun withAuthModule(authModule: AuthModule) : Builder
        fun withNetworkModule(networkModule: NetworkModule) : Builder
    }
}
